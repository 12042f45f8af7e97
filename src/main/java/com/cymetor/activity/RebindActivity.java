/*
 * Switches between two fragments declared in the layout. onCreate shows the first fragment and
 * hides the second. onVerified slides the second in and hides the first. Both fields are filled in
 * onCreate, which must run before onVerified.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cymetor.R;
import com.cymetor.callback.RebindCallback;

/**
  * 
  * 重新绑定设备主界面
  *
  */
public class RebindActivity extends BaseActivity implements RebindCallback{

    private Fragment firstFragment;
    private Fragment secondFragment;
    
    
    /**
     * 已通过验证。
     */
    @Override
    public final void onVerified() {
    	
    	FragmentManager fm = getSupportFragmentManager();
    	FragmentTransaction ft = fm.beginTransaction();
        // The animations are set before show/hide on the same transaction, so they apply to this
        // swap.
        ft.setCustomAnimations(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
        ft.show(secondFragment).hide(firstFragment).commit();
        
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rebind);
        firstFragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_rebind_first);
        secondFragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_rebind_second);
        setTitleRes(R.string.rebind_title);
        
        // Layout-declared fragments are visible by default; this leaves only the first one on
        // screen.
        getSupportFragmentManager().beginTransaction().show(firstFragment).hide(secondFragment).commit();
    }

}
