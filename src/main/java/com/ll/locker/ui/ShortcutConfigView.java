/*
 * Editable ring of shortcut icons around a center point. reloadShortcuts fills shortcutDrawables
 * from ShortcutPrefs, or with defaults when nothing is saved, and requests layout. onLayout places
 * each icon on an ellipse around the view's center, and onDraw paints them. A touch on an icon
 * records its index and, inside a ShortcutConfigActivity, opens ChoseAppActivity. replaceShortcut
 * swaps in the returned shortcut, and saveShortcuts writes the list back only when it holds a
 * type-1 entry.
 */
package com.ll.locker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ll.animation.unproguard.TargetDrawable;
import com.zennolix.locker.R;
import com.ll.locker.config.ChoseAppActivity;
import com.ll.locker.config.ShortcutInfo;
import com.ll.locker.config.ShortcutPrefs;
import com.ll.locker.setting.ShortcutConfigActivity;
import com.ll.locker.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * build shortcut widget view
 */
public class ShortcutConfigView extends View {
  /**
   * When false, the next reload takes its count from ShortcutConfigActivity.shortcutMode once and
   * then sets this back to true.
   */
  public static boolean needsReload = true;
  private ArrayList shortcutDrawables;
  private TargetDrawable ringDrawable;
  private TargetDrawable centerDrawable;
  private float scaleFactor = 1.0f;
  private float minPadding = 0.0f;
  private Context context;
  private String selectedName;
  private int selectedIndex;

  public ShortcutConfigView(Context context) {
    super(context);
    init(context);
  }

  public ShortcutConfigView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ShortcutConfigView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * All three constructors share this, so shortcuts are loaded at construction.
   */
  private void init(Context viewContext){
    context = viewContext;
    centerDrawable = new TargetDrawable(getResources(), R.drawable.point);
    ringDrawable = new TargetDrawable(getResources(), R.drawable.ic_lockscreen_ring_holo_dark);
    minPadding = getResources().getDimensionPixelOffset(R.dimen.app_lock_shortcut_padding);
    reloadShortcuts();
  }

  /**
   * read shortcuts from the saved configuration
   */
  public final void reloadShortcuts(){
    int i;
    // The count i is also the number of icons shown. A false needsReload gives a one-shot override
    // from ShortcutConfigActivity.shortcutMode and is reset so later reloads read prefs again.
    if(needsReload){
      i = ShortcutPrefs.getInstance(context).getShortcutMode();
    }else{
      i = ShortcutConfigActivity.shortcutMode;
      needsReload = true;
    }
    if(shortcutDrawables==null){
      shortcutDrawables = new ArrayList();
    }else{
      shortcutDrawables.clear();
    }
    // When anything is saved for mode i, the first i entries are used, so the saved list must hold
    // at least i of them.
    List savedShortcuts = ShortcutPrefs.getInstance(context).getShortcuts(i);
    if (savedShortcuts.size() > 0) {
      for (int k = 0; k < i; k++) {
        ShortcutInfo info = (ShortcutInfo)savedShortcuts.get(k);
        TargetDrawable drawable = null;
        // Types 0 to 3 use fixed icons, type 4 uses the shortcut's own icon and falls back to
        // home, and type 5 uses home.
        switch (info.type) {
          case 0:
            drawable = new TargetDrawable(getResources(), R.drawable.home);
            break;
          case 1:
            drawable = new TargetDrawable(getResources(), R.drawable.lock);
            break;
          case 2:
            drawable = new TargetDrawable(getResources(), R.drawable.search);
            break;
          case 3:
            drawable = new TargetDrawable(getResources(), R.drawable.camera);
            break;
          case 4:
            Drawable icon = info.getIcon(context);
			if(icon!=null){
				drawable = new TargetDrawable(icon);
            }else{  //default
            	drawable = new TargetDrawable(getResources(), R.drawable.home);	
            }
            break;
          case 5:
              drawable = new TargetDrawable(getResources(), R.drawable.home);	
              break;
        }
        drawable.setShortcutInfo(info);
        shortcutDrawables.add(drawable);
      }
    } else {
      // With nothing saved, three slots default to lock, search and camera. Any other count puts
      // lock first and fills the rest with type-5 entries, so a default list with at least one
      // slot passes saveShortcuts.
      if(i == 3){
        ShortcutInfo info1 = new ShortcutInfo(1, "LOCK", "LOCK", "LOCK");
        TargetDrawable d1 = new TargetDrawable(getResources(), R.drawable.lock);
        d1.setShortcutInfo(info1);

        ShortcutInfo info2 = new ShortcutInfo(2, "SEARCH", "SEARCH", "SEARCH");
        TargetDrawable d2 = new TargetDrawable(getResources(), R.drawable.search);
        d2.setShortcutInfo(info2);

        ShortcutInfo info3 = new ShortcutInfo(3, "CAMERA", "CAMERA", "CAMERA");
        TargetDrawable d3 = new TargetDrawable(getResources(), R.drawable.camera);
        d3.setShortcutInfo(info3);

        shortcutDrawables.add(d1);
        shortcutDrawables.add(d2);
        shortcutDrawables.add(d3);
      }else{
        for (int j = 0; j < i; j++) {
          TargetDrawable drawable;
          ShortcutInfo info;
          if (j == 0) {
            drawable = new TargetDrawable(getResources(), R.drawable.lock);
            info = new ShortcutInfo(1, "LOCK", "LOCK", "LOCK");
          }else{
            info = new ShortcutInfo(5, "UNKNOW", "UNKNOW", "UNKNOW");
            drawable = new TargetDrawable(getResources(), R.drawable.home);
          }
          drawable.setShortcutInfo(info);
          shortcutDrawables.add(drawable);
        }
      }	
    }
    requestLayout();
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);

    int width = right - left;
    int height = bottom - top;
    centerDrawable.setPositionX(width / 2);
    centerDrawable.setPositionY(height / 2);
    ringDrawable.setPositionX(width / 2);
    ringDrawable.setPositionY(height / 2);

    // Integer division: a width of 101 gives a center x of 50.
    float centerX = width / 2;
    float centerY = height / 2;
    int i = shortcutDrawables.size();

    // Angles, with y pointing down on screen. Three icons sit at 0, -90 and -180 degrees: right,
    // top and left. Five use -60 degree steps for the first four and put the fifth at -270,
    // straight below. Any other count is spread evenly at 360/i degrees.
    float step;
    if(i == 3){
      step = (float)(-Math.PI / 2);
    }else if( i == 5) {
        step = (float)(-Math.PI / 3);
      }else{
      step = (float)(-2 * Math.PI / i);
    }
    for (int k = 0; k < i; k++) {
      if(k == 4  && (i==5)){
        placeDrawable(k, centerX, centerY, (float)(-3 * Math.PI / 2)); // -270 degrees
      }else{
        placeDrawable(k, centerX, centerY, k * step);
      }
    }
  }

  /**
   * The width and height parameters receive the center coordinates. The offset lies on an ellipse
   * whose radii are half the larger of the center drawable's size and twice minPadding, times
   * scaleFactor. For example, a center width of 40 and minPadding of 60 give radiusX 60, so theta
   * 0 yields offset (60, 0).
   */
  private void placeDrawable(int drawablePos, float width, float height, float theta)
  {
    if(drawablePos<0) return;
    float radiusX = scaleFactor * Math.max(centerDrawable.getWidth(), 2.0F * minPadding) / 2.0F;
    float radiusY = scaleFactor * Math.max(centerDrawable.getHeight(), 2.0F * minPadding) / 2.0F;
    TargetDrawable targetDrawable = (TargetDrawable)shortcutDrawables.get(drawablePos);
    targetDrawable.setPositionX(width);
    targetDrawable.setPositionY(height);
    targetDrawable.setX(radiusX * (float)Math.cos(theta));
    targetDrawable.setY(radiusY * (float)Math.sin(theta));
  }

  /**
   * Center and ring are drawn first, so the icons appear on top; null entries are skipped.
   */
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    centerDrawable.draw(canvas);
    ringDrawable.draw(canvas);
    TargetDrawable targetDrawable;
    int size = shortcutDrawables.size();
    for (int i = 0; i < size; i++) {
      targetDrawable = (TargetDrawable)shortcutDrawables.get(i);
      if(targetDrawable != null){
        targetDrawable.draw(canvas);
      }
    }
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // On ACTION_DOWN the first shortcut whose circle, of radius half its height, contains the
    // touch is remembered for replaceShortcut. ChoseAppActivity opens only from a
    // ShortcutConfigActivity.
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        int index = event.getActionIndex();
        float fx = event.getX(index);
        float fy = event.getY(index);
        DebugLog.trace();
        if (shortcutDrawables==null||shortcutDrawables.size() <= 0) break;
        for (int j = 0; j < shortcutDrawables.size(); j++) {
          TargetDrawable targetDrawable = (TargetDrawable)shortcutDrawables.get(j);
          ShortcutInfo shortcutInfo = targetDrawable.getShortcutInfo();
          // Hit test on a circle of half the icon's height around position plus offset. An icon 80
          // high centered at (300, 200) accepts a touch at (330, 220), since 900 + 400 ≤ 1600.
          float x = targetDrawable.getX() + targetDrawable.getPositionX();
          float y = targetDrawable.getY() + targetDrawable.getPositionY();
          float dx = fx - x;
          float dy = fy - y;
          float radius = targetDrawable.getHeight() / 2;
          if (dx * dx + dy * dy <= radius * radius) {
            selectedName = shortcutInfo.name;
            selectedIndex = j;
            Intent intent = new Intent(context, ChoseAppActivity.class);
            intent.putExtra(ChoseAppActivity.EXTRA_SHORTCUT_NAME, shortcutInfo.name);
            // Outside a ShortcutConfigActivity the selection is still recorded but no picker
            // opens; the breaks end the loop, so only the first hit counts.
            if (!(context instanceof ShortcutConfigActivity)) break;
            ((Activity)context).startActivityForResult(intent, 2013);
            break;
          }
        }
      default:
        break;
    }
    return super.onTouchEvent(event);
  }

  /**
   * Expects an Intent carrying a ShortcutInfo under "EXTRA_INTENT_DATA"; without one, nothing
   * changes. The new icon always comes from getIcon and takes the old slot, so order and angles
   * are kept.
   */
  public final void replaceShortcut(Intent intent)
  {
    ShortcutInfo shortcutInfo = (ShortcutInfo)intent.getSerializableExtra("EXTRA_INTENT_DATA");
    if (shortcutInfo != null) {
      shortcutDrawables.remove(selectedIndex);
      TargetDrawable targetDrawable = new TargetDrawable(shortcutInfo.getIcon(context));
      targetDrawable.setShortcutInfo(shortcutInfo);
      shortcutDrawables.add(selectedIndex, targetDrawable);
      requestLayout();
      invalidate();
    }
  }

  /**
   * Returns false and saves nothing when the list is empty or has no type-1 entry. Otherwise it
   * stores every shortcut with the list size as the count; for example, lock, camera and home are
   * saved with count 3.
   */
  public final boolean saveShortcuts(){
    if(shortcutDrawables!=null&&shortcutDrawables.size()>0){
      boolean hasLock=false;
      List<ShortcutInfo> list=new ArrayList<ShortcutInfo>();
      for(TargetDrawable drawable:(ArrayList<TargetDrawable>) shortcutDrawables){
        ShortcutInfo info = drawable.getShortcutInfo();
        if(info.type==1){
          hasLock=true;
        }
        list.add(info);
      }
      if(hasLock){
        ShortcutPrefs.getInstance(context).saveShortcuts(list.size(), list);
      }else{
        return false;
      }
    }else{
      return false;
    }
      return true;
  }
}
