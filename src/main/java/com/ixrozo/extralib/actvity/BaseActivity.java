/*
 * Common base for the screens in this package. onCreate removes the action bar or title bar and
 * locks portrait before the superclass runs. setupHeader, which setTitle also reaches, wires the
 * layout's back, title and right-title views to one ActivityClickListener. That listener finishes
 * the screen on back and passes other header clicks to onViewClick. The class also adds a
 * transition to startActivityForResult and offers short toast helpers.
 */
package com.ixrozo.extralib.actvity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrozo.extralib.TransitionAnim;
import com.ixrozo.extralib.ViewIds;

/**
 * Base class of all activities.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * One listener serves both the back and right-title views, and in this class it is attached
     * only by setupHeader.
     */
    private OnClickListener clickListener = new ActivityClickListener(this);

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar exists only from Honeycomb on, and only under a theme that has one; else
        // the title bar is dropped, and that request must come before any content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getActionBar() != null) {
            getActionBar().hide();
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitle(int title) {
        // Passing -1 hides the right-title view. The header views are looked up here, so
        // setContentView must run before setTitle, as every subclass shown does.
        setupHeader(title, -1);
    }

    /**
     * A rightId of 0 or less hides the right view. For example, setTitle passes -1, while
     * BaseShopActivity passes a string id, so its right view shows text and its clicks reach
     * onViewClick.
     */
    protected final void setupHeader(int title, int rightId) {
        findViewById(ViewIds.back).setOnClickListener(clickListener);
        ((TextView) findViewById(ViewIds.title)).setText(title);
        TextView rightText = (TextView) findViewById(ViewIds.titleRight);
        if (rightId <= 0) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setText(rightId);
            rightText.setOnClickListener(clickListener);
        }
    }

    /**
     * Empty by default. Only non-back header clicks arrive here, which means clicks on the
     * right-title view when setupHeader gave it a text.
     */
    protected void onViewClick(View view) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Applied after the start call, so every activity started for a result through this method
        // uses the TransitionAnim pair.
        overridePendingTransition(TransitionAnim.enterAnim, TransitionAnim.exitAnim);
    }

    public final void showToast(int textId) {
        Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
    }

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected static void noOp() {
    }

}
