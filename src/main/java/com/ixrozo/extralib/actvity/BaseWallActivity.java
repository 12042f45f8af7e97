/*
 * Screen with two offer-wall buttons. onCreate initializes AdManager with the subclass's app id
 * and secret, and DMOfferWall with its channel and the current account. The buttons get
 * WallClickListener only after both inits, so clicks that open either wall come after setup.
 */
package com.ixrozo.extralib.actvity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.dm.android.DMOfferWall;

import com.ixrozo.ads.AdManager;
import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.support.AppState;

public abstract class BaseWallActivity extends BaseActivity {

    private OnClickListener wallClickListener = new WallClickListener(this);
    View wallButton;
    View offersButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityWall);
        offersButton = findViewById(ViewIds.offersWall);
        wallButton = findViewById(ViewIds.appWall);
        setTitle(StringIds.wallTitle);
        AdManager.getInstance().init(this, getAppId(), getAppSecret());
        // Passes this, getChannel() and AppState.getInstance().account to DMOfferWall.init.
        DMOfferWall.init(this, getChannel(), AppState.getInstance().account);
        offersButton.setOnClickListener(wallClickListener);
        wallButton.setOnClickListener(wallClickListener);
    }

    /**
     * Passed with getAppSecret to AdManager.init in onCreate.
     */
    public abstract String getAppId();

    public abstract String getAppSecret();

    public abstract String getChannel();
}
