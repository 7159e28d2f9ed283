/*
 * Main cocos2d-x activity. Its static block loads the native libraries, and onCreate keeps itself
 * in sfyzq, makes folders on external storage, and sets up the GL view. On a fresh launch onCreate
 * also reads assets/game.cfg, loads the channel named there, wires its callback, and posts device
 * statistics from a background thread. Each lifecycle callback is passed on to the channel when
 * one is set. Native code calls pushMessage, which turns a delay in seconds into a due time and
 * starts CCNotifitionService with the message.
 */
package org.yq.fyzq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.yq.fyzq.channel.ChannelFactory;
import org.yq.fyzq.channel.IChannel;
import org.yq.fyzq.game.GameInfo;
import org.yq.fyzq.util.OSUtil;

public class fyzq extends Cocos2dxActivity {
	private Cocos2dxGLSurfaceView mGLView;
	private IChannel channelImpl;
	private static Properties gameConfig;
	/**
	 * Set in onCreate. The static pushMessage and installApk go through it, so they must not run
	 * before the activity is created.
	 */
	public static fyzq sfyzq;
	private static final String TAG = "fyzq";
	private static final String GAME_CONFIG_FILE = "game.cfg";
	private final int EXIT_DIALOG_ID = 1001;
	public static final String SER_KEY = "org.yq.fyzq.message";
	/**
	 * Multiplier from seconds to milliseconds, used in pushMessage.
	 */
	public static final int convert = 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sfyzq = this;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		String str_sd_path = Environment.getExternalStorageDirectory().toString();
		File path = new File(str_sd_path+"/fyzq/");
		if (!path.exists()) {
			// mkdir creates only the last folder, so this works only when the storage root already
			// exists.
			path.mkdir();
		}
		
		File filepath = new File(str_sd_path+"/dmbj/");
		if (!filepath.exists()) {
			filepath.mkdir();
		}		
		
		String packageName = getApplication().getPackageName();
		super.setPackageName(packageName);
		setContentView(R.layout.game_demo);
        mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
        // 添加对TextField的支持
        mGLView.setTextField((Cocos2dxEditText) findViewById(R.id.textField));
		// Only a fresh launch reads the config and loads the channel. A recreated activity reuses
		// the channel that ChannelFactory already holds.
		if (savedInstanceState == null) {
			try {
				Log.d(TAG, "加载配置文件...");
				loadGameConfig(this.getAssets());
				GameInfo.getInstance().setChannelId(Integer.parseInt(gameConfig.getProperty("channelId")));
				
				Log.d(TAG, "加载渠道接口...");
				ChannelFactory.loadChannel(gameConfig.getProperty("channelInterface"));
				channelImpl = ChannelFactory.getChannel();
				channelImpl.setChannelCallback(new JniChannelCallbackImpl());
				channelImpl.doOnCreate(this);				
			} catch (IOException e) {
				Log.e(TAG, "加载assets下game.cfg配置文件失败!");
				finish();
				System.exit(0);
			} catch (ClassNotFoundException e) {
				Log.e(TAG, "game.cfg下channelInterface值没有找到!");
			} catch (InstantiationException e) {
				Log.e(TAG, "channelInterface实例化失败，请检查是否有无参构造函数!");
				finish();
				System.exit(0);
			} catch (IllegalAccessException e) {
				Log.e(TAG, "channelInterface实例化失败，请检查是否有无参构造函数!");
				finish();
				System.exit(0);
			}
			
			// Set before sendStatistics because Statistics.send reads the device id. The channel
			// id was set earlier in the try block.
			GameInfo.getInstance().setDeviceId(OSUtil.getDeviceId(this));
			GameInfo.getInstance().setOSName("android");
			sendStatistics();
		} else {
			channelImpl = ChannelFactory.getChannel();
			if (channelImpl != null) {
				channelImpl.doOnCreate(this);
			}
		}
	}
	
    @Override
    protected void onStart() {
        super.onStart();
		if (channelImpl != null) {
			channelImpl.doOnStart(this);
		}
    }
	
    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
		if (channelImpl != null) {
			channelImpl.doOnPause(this);
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
		if (channelImpl != null) {
			channelImpl.doOnResume(this);
		}
    }
    
    @Override
    protected void onStop() {
        super.onStop();
		if (channelImpl != null) {
			channelImpl.doOnStop(this);
		}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
		if (channelImpl != null) {
			channelImpl.doOnDestroy(this);
		}
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		if (channelImpl != null) {
			channelImpl.doOnNewIntent(this, intent);
		}
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        final Dialog result;
        switch (id) {
            case EXIT_DIALOG_ID:
                result = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.exit_content))
                    .setTitle(getString(R.string.exit_title))
                    .setNeutralButton(R.string.button_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            System.exit(0);
                        }
                    }).create();
                break;
            default:
                result = super.onCreateDialog(id);
        }
        return result;
    }
    
    public static String getSDCard() {
    	String str_sd_path = Environment.getExternalStorageDirectory().toString()+"/dmbj";
    	return str_sd_path;
    }
    
    public static void installApk(String sdcardfilename) {
    	System.out.println("installAPK = " + sdcardfilename);
    	Intent launch = new Intent(Intent.ACTION_VIEW);
    	launch.setDataAndType(Uri.fromFile(new File(sdcardfilename)), "application/vnd.android.package-archive");
    	sfyzq.startActivity(launch);
    }
    
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	boolean flag = true;
    	// The back key first asks the channel to handle exit. The app's own confirm dialog opens
    	// only when there is no channel or doExit returns false. The key counts as consumed either
    	// way.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {		
			IChannel channel = ChannelFactory.getChannel();
			boolean isExit = false;
			if (channel != null) {
				isExit = channel.doExit(this);
			}
			
			if (!isExit) {
				showDialog(EXIT_DIALOG_ID);
			}
		} else {
			flag = super.onKeyUp(keyCode, event);
		}
    	return flag;
	}
    
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // fyzq should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
	
    static {
    	// Runs when the class is first loaded, before onCreate, so the native methods exist before
    	// any call from Java.
    	Log.d(TAG, "加载cocos库...");
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("lua");
        System.loadLibrary("game");
    }

	private static void loadGameConfig(AssetManager am) throws IOException {
		InputStream is = am.open(GAME_CONFIG_FILE);
		Properties prop = new Properties();
		prop.load(is);
		is.close();
		gameConfig = prop;
	}

	private void sendStatistics() {
		// Statistics.send makes a blocking HTTP request, so it runs on its own thread and stays
		// off the UI thread.
		new Thread() {
			public void run() {
				Statistics.send();
			}
		}.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void SerializeMethod(NotificationMessage obj) {  		
		Intent aIntent = new Intent();   
		aIntent.setClass(this, CCNotifitionService.class);  
		Bundle bundle = new Bundle();  
		bundle.putSerializable(SER_KEY, obj);  
		aIntent.putExtras(bundle);
		// Each call delivers one message to CCNotifitionService.onStart, which adds it to the
		// queue.
		startService(aIntent);
		System.out.println("Push notify message.");
    }
	
	public static void pushMessage(String message,long mark,int repeats) {
		System.out.println("alpaca.passFromJni()"+mark);
		NotificationMessage nmObj = new NotificationMessage();
	    nmObj.setMessage(message);
	    // The due time is the delay in seconds converted to milliseconds and added to the current
	    // time. For example, a mark of 60 makes the message due 60000 ms after this call.
	    nmObj.setMark((mark*fyzq.convert)+System.currentTimeMillis());
	    nmObj.setId(repeats);
	    fyzq.sfyzq.SerializeMethod(nmObj);
    }

}
