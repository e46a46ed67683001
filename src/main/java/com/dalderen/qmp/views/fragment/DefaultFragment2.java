/*
 * Lets the user tune the floating bars kept by FloatWindow under Config.BOTTOM, Config.LEFT and
 * Config.RIGHT through four BubbleSeekBars, persisting each value with SharedPre. initView first
 * maps the stored values back onto slider positions, then attaches listeners that resize or move
 * the live windows while a slider is dragged. Most listeners write their setting only on action
 * up, except the bottom-position slider, which writes on every change. The adjusting field is
 * shared by the width and side-width listeners to run one-time work at the start of a drag.
 */
package com.dalderen.qmp.views.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.FloatWindowHelper;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.utils.Util;
import com.dalderen.qmp.views.myview.ColorTextView;
import com.xw.repo.BubbleSeekBar;
import com.yhao.floatwindow.FloatWindow;

public class DefaultFragment2 extends Fragment {
    private View mView;
    private ImageView imageView;
    /**
     * Drag-start flag, 0 when idle and 1 once a drag has begun; Bubble2 and Bubble4 both set it
     * and reset it on finish or action up, so a drag on one slider sees the flag left by the
     * other.
     */
    int adjusting = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused on later onCreateView calls, but initView still
        // runs each time, rereading stored values and reattaching every listener.
        if (mView == null)
            mView = inflater.inflate(R.layout.fragment_default2, container, false);
        initView();
        return mView;
    }
    /**
     * Reapplies the stored bar colour to the icon; does nothing until onCreateView has run
     * initView and set imageView.
     */
    public void setColor(){
        if(imageView==null){
            return;
        }
        imageView.setColorFilter( SharedPre.getInstance().getInt(Config.BARCOLOR, Color.BLACK));

    }
    private void initView() {
        imageView = mView.findViewById(R.id.icon);
        imageView.setColorFilter( SharedPre.getInstance().getInt(Config.BARCOLOR, Color.BLACK));
        BubbleSeekBar Bubble = ((BubbleSeekBar) mView.findViewById(R.id.Bubble));
        BubbleSeekBar Bubble2 = ((BubbleSeekBar) mView.findViewById(R.id.Bubble2));
        BubbleSeekBar Bubble3 = ((BubbleSeekBar) mView.findViewById(R.id.Bubble3));
        BubbleSeekBar Bubble4 = ((BubbleSeekBar) mView.findViewById(R.id.Bubble4));
        // Side width is stored directly as the slider value, default 40, with no scaling.
        Bubble4.setProgress(SharedPre.getInstance().getInt( Config.BROADSIDE, 40));
        // Inverse of the height listener's 1 + progress*0.4: the default height 21 gives
        // (21-1)/0.4 = 50 on the slider.
        Bubble.setProgress((float) ((  SharedPre.getInstance().getInt(Config.HEIGHT, 21)-1)/0.4));
        // Stored width in pixels as a percentage of screen width; Float.valueOf keeps the division
        // from truncating, so 300 on a 1080-wide screen gives about 27.8.
        Bubble2.setProgress( Float.valueOf(SharedPre.getInstance().getInt(Config.WIDTH, 300))/ Float.valueOf( Util.getScreenWidth(getActivity()))*100);
        Bubble3.setProgress( SharedPre.getInstance().getInt(Config.PROGRESS,10));
        Bubble.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("jian", progress +"");
                // No bottom window or no view means nothing to resize; the slider still moves but
                // nothing is stored until action up.
                if(  FloatWindow.get(Config.BOTTOM)==null){
                    return;
                }
                if(  FloatWindow.get(Config.BOTTOM).getView()==null){
                    return;
                }
                ColorTextView xian = FloatWindow.get(Config.BOTTOM).getView().findViewById(R.id.xian);
                RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) xian.getLayoutParams();
                // Progress maps to 1 + 0.4 per step, truncated: 50 gives 21, 52 gives 21.8 and so
                // 21.
                layoutParams.height=(int) (1+   progress*0.4);
                xian.setLayoutParams(layoutParams);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Only the release persists the height, using the same formula as the live update
                // so the reload in initView lands on the same slider spot.
                SharedPre.getInstance().putInt(Config.HEIGHT,(int) (1+   progress*0.4));
            }



        });
        Bubble2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("jian", progress +"");
                // The bar window is rebuilt only on the first change of a drag;
                // getProgressOnFinally or getProgressOnActionUp resets the flag for the next drag.
                if(adjusting==0){
                    // rebuild the bottom bar window once at the start of a drag
                    FloatWindowHelper.getInstance().initBar();
                    adjusting=1;
                }

                if(  FloatWindow.get(Config.BOTTOM)==null){
                    return;
                }
                if(  FloatWindow.get(Config.BOTTOM).getView()==null){
                    return;
                }

                // Percent back to pixels: 50 on a 1080-wide screen gives 540.
                FloatWindow.get(Config.BOTTOM).updateWidth((int) (progress/100.0F* Util.getScreenWidth(getActivity())));
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                adjusting=0;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                adjusting=0;
                SharedPre.getInstance().putInt(Config.WIDTH,(int) (progress/100.0F* Util.getScreenWidth(getActivity())));
            }



        });
        Bubble3.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("jian", progress +"");
                if(  FloatWindow.get(Config.BOTTOM)==null){
                    return;
                }
                if(  FloatWindow.get(Config.BOTTOM).getView()==null){
                    return;
                }

                // Position slider value and touch height are saved on every change, not only on
                // release.
                SharedPre.getInstance().putInt(Config.PROGRESS,progress);

                if(progress<=10){
                    // At or below 10 the window shrinks by 5 per step from 80: progress 0 gives
                    // 30, 4 gives 50, 10 gives 80; (10 - progress) * 50 is exact when divided by
                    // 10.
                    FloatWindow.get(Config.BOTTOM).updateHeight(80 - (10 - progress) * 50 / 10);
                    SharedPre.getInstance().putInt(Config.TouchHeight,80 - (10 - progress) * 50 / 10);
                    ColorTextView    xian = FloatWindow.get(Config.BOTTOM). getView().findViewById(R.id.xian);
                    RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) xian.getLayoutParams();
                      FloatWindow.get(Config.BOTTOM).updateY(0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Line sits 3 pixels per step above the window bottom, so 10 gives 30 and 0
                    // sits flush.
                    layoutParams.bottomMargin=progress*3;
                    layoutParams.leftMargin=16;
                    layoutParams.rightMargin=16;
                    xian.setLayoutParams(layoutParams);
                }else{
                    FloatWindow.get(Config.BOTTOM).updateHeight(80);
                    SharedPre.getInstance().putInt(Config.TouchHeight,80);
                    ColorTextView    xian = FloatWindow.get(Config.BOTTOM). getView().findViewById(R.id.xian);
                    // Built from the current params' width and height only, so the bottom-align
                    // rule and bottom margin set by the other branch do not carry over to the
                    // centred line.
                    RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(xian.getLayoutParams());

                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.leftMargin=16;
                    layoutParams.rightMargin=16;
                    xian.setLayoutParams(layoutParams);
                    // Above 10 the window keeps height 80 and moves by 2.3 per step, truncated: 20
                    // gives 23, 50 gives 92.
                    FloatWindow.get(Config.BOTTOM).updateY((int) ((progress-10)*2.3));
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Same as the live offset: 0 at 10 or below, where the window stays in place.
                SharedPre.getInstance().putInt(Config.BOTTOMY,progress<=10?0:(int)((progress-10)*2.3));
            }



        });
        Bubble4.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                try {
                    // Highlighting runs only on the first change of a drag; getView must be
                    // non-null here, and any exception is printed and skips the rest of this
                    // update.
                    if(adjusting==0){
                        // highlight the side windows while dragging
                        if(FloatWindow.get(Config.RIGHT)!=null){
                            FloatWindow.get(Config.RIGHT).getView().setBackgroundColor(0x7f2f9bff);
                        }
                        if(FloatWindow.get(Config.LEFT)!=null){
                            FloatWindow.get(Config.LEFT).getView().setBackgroundColor(0x7f2f9bff);
                        }
                            adjusting=1;
                    }
                    // Both side windows get the raw slider value as their width, matching what
                    // action up stores.
                    if(FloatWindow.get(Config.RIGHT)!=null){
                        FloatWindow.get(Config.RIGHT).updateWidth(progress);
                    }
                    if(FloatWindow.get(Config.LEFT)!=null){
                        FloatWindow.get(Config.LEFT).updateWidth(progress);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Ends the drag: clears the shared flag and resets both side windows' background,
                // as action up also does.
                adjusting=0;
                if(FloatWindow.get(Config.RIGHT)!=null){
                    FloatWindow.get(Config.RIGHT).getView().setBackgroundColor(0x888888);
                }
                if(FloatWindow.get(Config.LEFT)!=null){
                    FloatWindow.get(Config.LEFT).getView().setBackgroundColor(0x888888);
                }
            }
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                adjusting=0;
                // Side width is persisted only on release, while live drags update the windows
                // without saving.
                SharedPre.getInstance().putInt(Config.BROADSIDE,progress);

                if(FloatWindow.get(Config.RIGHT)!=null){
                    FloatWindow.get(Config.RIGHT).getView().setBackgroundColor(0x888888);
                }
                if(FloatWindow.get(Config.LEFT)!=null){
                    FloatWindow.get(Config.LEFT).getView().setBackgroundColor(0x888888);
                }

            }


        });
    }
}
