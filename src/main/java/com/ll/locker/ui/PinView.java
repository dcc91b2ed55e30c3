/*
 * Numeric keypad that checks the static enteredPin against a stored hash. The constructor inflates
 * the layout, creates the key listener, then wires ten digit buttons and four dot indicators.
 * verifyPin hashes the entry with PinHasher and compares it with
 * SecuritySettingsActivity.getPinCode; on a match it unlocks through the hosting activity, chosen
 * by the "key_locker_style" preference. setDotCount fills the dots to show entry progress.
 */
package com.ll.locker.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.R;
import com.zennolix.locker.ScreenLockActivity;
import com.ll.locker.setting.SecuritySettingsActivity;
import com.ll.locker.util.AppUtils;
import com.ll.locker.util.PinHasher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressLint("Instantiatable")
public class PinView extends LinearLayout {
	private LayoutInflater inflater;
	private List keypadButtons;
	private List dotViews;
	private boolean randomKeyboard = false;
	/**
	 * Static, so every PinView shares it; verifyPin resets it to empty after each check and when
	 * no PIN is stored.
	 */
	public static String enteredPin=""; 
	Context context;
	private View.OnClickListener keyListener;

	public PinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_pin, this);

		// Must exist before initKeypad, which attaches it to every digit button.
		keyListener = new PinKeyClickListener(this);

		initKeypad();
	}

	/**
	 * Does nothing for an empty entry, and discards the entry silently when no PIN is stored.
	 */
	protected final void verifyPin() {
		if(!enteredPin.equals("")){
			final String storePin = SecuritySettingsActivity.getPinCode(context);

			if(storePin==null){
				enteredPin="";
				return;
			}
			String hash = PinHasher.hash(enteredPin);
			if(storePin.equals(hash)){
		    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				String lockerStyle = prefs.getString("key_locker_style", "android_l");
				// The "normal" style treats the context as a ScreenLockActivity; any other value,
				// including the default "android_l", treats it as an AndroidLStyleActivity.
				if(lockerStyle.equals("normal")){
					((ScreenLockActivity) context).unlockScreen();
				}else{
					// A pending launchIntent comes first. Otherwise the notification's pending
					// intent is sent, and if that throws, the creator package's launch intent is
					// started. unlock runs after these in every case.
					if (AppUtils.launchIntent != null) {
						try {
							((AndroidLStyleActivity) context).startActivity(AppUtils.launchIntent);
						} catch (Exception e) {
				            e.printStackTrace();
						}
					}else {
						if (AppUtils.notifyPendingIntent != null) {
							try {
				            	AppUtils.notifyPendingIntent.send(0);
				            } catch (Exception e) {
				              try {
				                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(AppUtils.notifyPendingIntent.getCreatorPackage());
				                context.startActivity(launchIntent);
				              }catch (Exception ex) {
				                ex.printStackTrace();
				                Toast.makeText(context, "Error - cannot launch app:" + AppUtils.notifyPendingIntent.getCreatorPackage(), Toast.LENGTH_SHORT).show();
				              }
				            }
						}
					}
					((AndroidLStyleActivity)context).unlock();
				}
			} else {
				Toast.makeText(context, R.string.wrong_pin, Toast.LENGTH_SHORT).show();
			}
			// Runs after both a match and a mismatch, so each attempt starts from an empty entry.
			enteredPin="";
		}else{
			return;
		}
	}

	private void initKeypad() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    randomKeyboard = prefs.getBoolean("random_keyboard", false);
		keypadButtons = new ArrayList();
		Button b0 = (Button) findViewById(R.id.b0);
		Button b1 = (Button) findViewById(R.id.b1);
		Button b2 = (Button) findViewById(R.id.b2);
		Button b3 = (Button) findViewById(R.id.b3);
		Button b4 = (Button) findViewById(R.id.b4);
		Button b5 = (Button) findViewById(R.id.b5);
		Button b6 = (Button) findViewById(R.id.b6);
		Button b7 = (Button) findViewById(R.id.b7);
		Button b8 = (Button) findViewById(R.id.b8);
		Button b9 = (Button) findViewById(R.id.b9);

		keypadButtons.add(b0);
		keypadButtons.add(b1);
		keypadButtons.add(b2);
		keypadButtons.add(b3);
		keypadButtons.add(b4);
		keypadButtons.add(b5);
		keypadButtons.add(b6);
		keypadButtons.add(b7);
		keypadButtons.add(b8);
		keypadButtons.add(b9);

		if (randomKeyboard) {
			// After shuffling, the button at list position i gets tag and text i, so digits land
			// on random keys. For example, if b7 moves to position 2 it shows "2".
			Collections.shuffle(keypadButtons);

			for (int i = 0; i < keypadButtons.size(); i++) {
				((Button) keypadButtons.get(i)).setTag(i+"");
				((Button) keypadButtons.get(i)).setText(i+"");
			}
		}
		Iterator keypadIterator = keypadButtons.iterator();
		while (keypadIterator.hasNext()) {
			Button keypadButton = (Button) keypadIterator.next();
			keypadButton.setOnClickListener(keyListener);
		}

		dotViews=new ArrayList();
		ImageView iv1=(ImageView)findViewById(R.id.iv_dot1);
		ImageView iv2=(ImageView)findViewById(R.id.iv_dot2);
		ImageView iv3=(ImageView)findViewById(R.id.iv_dot3);
		ImageView iv4=(ImageView)findViewById(R.id.iv_dot4);
		dotViews.add(iv1);
		dotViews.add(iv2);
		dotViews.add(iv3);
		dotViews.add(iv4);
	}
	/**
	 * length must not exceed four, the size of dotViews. Zero resets every dot to gray; otherwise
	 * only the first length dots are filled and the others keep their current image.
	 */
	public final void setDotCount(int length){
		if(length==0){
			for (Iterator iterator = dotViews.iterator(); iterator.hasNext();) {
				ImageView imageView = (ImageView) iterator.next();
				imageView.setImageResource(R.drawable.pin_input_area_userpin_gray);
			}
		}else{
			for (int i=0;i<length;i++) {
				ImageView imageView = (ImageView) dotViews.get(i);
				imageView.setImageResource(R.drawable.pin_input_area_userpin);
			}
		}
	}
}
