package com.cymetor.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;

public class BoBoTreatyActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.layout_bobotreaty);
		setTitleText("服务条款");
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.content);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 5, 0, 0);
		String[] bobotreaty = getResources().getStringArray(R.array.bobotreaty);
		for (int i = 0, len = bobotreaty.length; i < len; i++) {
			TextView textView = new TextView(this);			
			textView.setLayoutParams(lp);//设置间距
			//这些下标的行使用大字号
			switch (i) {
			// These indices are headings tied to the order of R.array.bobotreaty. Inserting or
			// removing an entry shifts which lines get 20sp.
			case (1):
			case (14):
			case (22):
			case (32):
			case (35):
			case (37):
			case (40):textView.setTextSize(20);break;
			default:textView.setTextSize(16);
			}
			// Adds 1.2 px and multiplies the line height by 1.2.
			textView.setLineSpacing((float)1.2, (float)1.2);//行间距
			textView.setTextColor(getResources().getColor(R.color.Black));
			textView.setText(AppUtils.toHalfWidth(bobotreaty[i]));//全角转半角
			linearLayout.addView(textView);//加入子节点			
		}
	}
}
