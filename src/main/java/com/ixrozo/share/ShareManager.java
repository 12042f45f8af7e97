/*
 * Entry points for ShareSDK: authorizing, sharing and checking whether a platform is valid.
 * authorize and isPlatformValid initialize the SDK before they fetch a platform. Listeners passed
 * in are wrapped in MainThreadListener, so their callbacks go through handler. shareToPlatforms
 * builds and shows one ShareParams for each platform name, using a PNG icon cached on external
 * storage.
 */
package com.ixrozo.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.ixrozo.share.core.ShareParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class ShareManager {

	/**
	 * Created when the class loads, so it is bound to the looper of the thread that first uses
	 * ShareManager, and that thread must have a looper.
	 */
	static Handler handler = new Handler();
	
	public static void authorize(Context context, String platform, PlatformActionListener listener) {
		ShareSDK.initSDK(context);
		Platform p = ShareSDK.getPlatform(context,platform);
		p.setPlatformActionListener(new MainThreadListener(listener));
		if(platform.equals(SinaWeibo.NAME) || platform.equals(TencentWeibo.NAME)) {
	        //设置微博SSO登录  
			p.SSOSetting(true);
		}
		p.authorize();
	}
	
	public static void shareToPlatforms(Context context, String title,
			String content, List platforms,
			PlatformActionListener listener) {
		
		// One share is started for each name in platforms; an empty list starts none.
		for (String platformName : (List<String>) platforms) {
			// 标题的图标
			File dir = new File(Environment.getExternalStorageDirectory(), "." + context.getPackageName());
			dir.mkdirs();
			File iconFile = new File(dir, "ShareIcon.png");
			// The icon is written to external storage once and reused; a failed write removes the
			// file, so a later call writes it again.
			if(!iconFile.exists()) {
				Bitmap bitmap = null;
				try {
					iconFile.createNewFile();
					bitmap = BitmapFactory.decodeResource(context.getResources(), ShareIconRes.icon);
					FileOutputStream out = new FileOutputStream(iconFile);
					boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					if (!written) throw new IOException("ShareIcon.png not written");
				} catch (IOException e) {
					e.printStackTrace();
					iconFile.delete();
				}
			}
							
	    	ShareParams shareParams = new ShareParams();  
			shareParams.setImagePath(iconFile.getAbsolutePath());
	        
			// 分享的文字  
			shareParams.setText(context.getString(ShareTextRes.shareText));
			// 名称  
			shareParams.setTitle(title);
			// 评论  
			shareParams.setComment(title);
			// 内容  
			shareParams.setContent(content);

			// An empty name leaves the platform unset and turns direct share off, so the user
			// chooses where to share. A name sets the platform and shares directly, and for the
			// two Weibo platforms it also adds Weibo-specific content.
			if(TextUtils.isEmpty(platformName)){
				//分享后返回不需要指定平台
				shareParams.setDirectShare(false);
			}else{
				shareParams.setPlatform(platformName);  
				shareParams.setDirectShare(true);
				
				if(platformName.equals(SinaWeibo.NAME) || platformName.equals(TencentWeibo.NAME)) {
					//定义微博内容
					shareParams.applyWeiboContent();
				}
			}
			
			 //执行图文分享  
			shareParams.setCallback(new MainThreadListener(listener));
			shareParams.show(context);

		}	
	}
	
	
	/**
	 * Initializes the SDK first, because the platform is fetched from it.
	 */
	public static boolean isPlatformValid(Context context, String platform){
		ShareSDK.initSDK(context);
		Platform p = ShareSDK.getPlatform(context, platform);
		return p.isValid();
	}
}
