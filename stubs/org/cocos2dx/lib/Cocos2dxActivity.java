/*
 * 替身: Cocos2d-x 引擎的 Cocos2dxActivity. 引擎的本地库不在这里重建, 只留 fyzq 调用的成员.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	private String packageName;

	protected void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
