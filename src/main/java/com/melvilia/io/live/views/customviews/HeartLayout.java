/*
 * A RelativeLayout that floats heart images along animated paths, each a new HeartView handed to a
 * PathAnimator rebuilt for it from styled attributes, the centred x and a horizontal offset that
 * shifts on every heart. addFavor(int) does not draw directly: it queues a count on a static
 * HeartThread driven with a static HeartHandler, and each queued heart arrives later as an
 * MSG_SHOW that calls addFavor(type, 0). The thread and handler are shared by every instance and
 * torn down by release or when their owning layout detaches.
 */
package com.melvilia.io.live.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvilia.io.R;
import com.melvilia.io.live.utils.AbstractPathAnimator;
import com.melvilia.io.live.utils.PathAnimator;

import java.lang.ref.WeakReference;
import java.util.Random;

public class HeartLayout extends RelativeLayout implements View.OnClickListener {

    private int mWidth, mHeight;
    private AbstractPathAnimator mAnimator;

    private AttributeSet attrs = null;
    private int defStyleAttr = 0;
    private Random random = new Random();
    private Bitmap bitmap;
    private int dHeight;
    private int dWidth;
    private int initX;
    private int textHight;
    private int pointx;
    private int type;

    private long nowTime;
    private long lastTime;
    private OnHearLayoutListener onHearLayoutListener;

    public void setOnHearLayoutListener(OnHearLayoutListener onHearLayoutListener) {
        this.onHearLayoutListener = onHearLayoutListener;
    }

    public HeartLayout(Context context) {
        super(context);
        findViewById(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        findViewById(context);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        this.defStyleAttr = defStyleAttr;
        findViewById(context);
    }

    /**
     * Decodes the like icon only to read its size, then recycles it; dHeight and dWidth feed
     * textHight, the starting pointx and every animator config.
     */
    private void findViewById(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ly_periscope, this);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_like_png);
        dHeight = bitmap.getHeight();
        dWidth = bitmap.getWidth();
        //文字高度加上心高度的一半;
        textHight = sp2px(getContext(), 20) + dHeight / 2;
        pointx = dWidth;
        bitmap.recycle();
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to nearest: 20 sp at scaledDensity 1.5 is 30.5, truncated to 30.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Runs before every heart, so each heart gets a new PathAnimator built with the current
     * pointx.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.HeartLayout, defStyle, 0);
        // pointx drifts around zero: with initX 500 and pointx 20 it goes 0, -20, 30, 10, -10, 40;
        // anything outside plus or minus initX snaps to initX.
        if (pointx <= initX && pointx >= 0) {
            pointx = pointx - 20;
        } else if (pointx >= -initX && pointx <= 0) {
            pointx = pointx + 50;
        } else {
            pointx = initX;
        }
        mAnimator = new PathAnimator(AbstractPathAnimator.Config.fromTypeArray(typedArray, initX, textHight, pointx, dWidth, dHeight));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();
        // Left edge that centres a heart of width dWidth; it stays 0 until the first measure.
        initX = mWidth / 2 - dWidth / 2;
    }

    public AbstractPathAnimator getAnimator() {
        return mAnimator;
    }

    public void setAnimator(AbstractPathAnimator animator) {
        clearAnimation();
        this.mAnimator = animator;
    }

    @Override
    public void clearAnimation() {
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).clearAnimation();
        }
        // Removes all children, including whatever ly_periscope inflated, not just heart views.
        this.removeAllViews();
    }

    /**
     * Replaced on every addFavor(int, int) call; static, so shared by all instances.
     */
    private static int[] drawableIds = {
            R.mipmap.zhibo_dianliangxinone, R.mipmap.zhibo_dianliangxintwo,
            R.mipmap.zhibo_dianliangxinthre, R.mipmap.zhibo_dianliangxinfour,
            R.mipmap.zhibo_dianliangxinone, R.mipmap.zhibo_dianliangxintwo,
            R.mipmap.zhibo_dianliangxinthre, R.mipmap.zhibo_dianliangxinfour
    };

    public void addFavor(int type, int integer) {
        this.type = type;
        HeartView imageView = new HeartView(getContext());
        if (type == 1) {
            drawableIds = new int[]{
                    R.mipmap.zhibo_dianliangaixinyan, R.mipmap.zhibo_dianliangaixinyan,
                    R.mipmap.zhibo_dianliangaixinyan, R.mipmap.zhibo_dianliangaixinyan,
                    R.mipmap.zhibo_dianliangaixinyan, R.mipmap.zhibo_dianliangaixinyan,
                    R.mipmap.zhibo_dianliangaixinyan, R.mipmap.zhibo_dianliangaixinyan,
                    R.mipmap.zhibo_dianliangaixinyan
            };
        } else if (type == 2) {
            drawableIds = new int[]{
                    R.mipmap.zhibo_dianliangchun, R.mipmap.zhibo_dianliangchun,
                    R.mipmap.zhibo_dianliangchun, R.mipmap.zhibo_dianliangchun,
                    R.mipmap.zhibo_dianliangchun, R.mipmap.zhibo_dianliangchun,
                    R.mipmap.zhibo_dianliangchun, R.mipmap.zhibo_dianliangchun,
                    R.mipmap.zhibo_dianliangchun
            };
        } else {
            drawableIds = new int[]{
                    R.mipmap.zhibo_dianliangxinone, R.mipmap.zhibo_dianliangxintwo,
                    R.mipmap.zhibo_dianliangxinthre, R.mipmap.zhibo_dianliangxinfour,
                    R.mipmap.zhibo_dianliangxinone, R.mipmap.zhibo_dianliangxintwo,
                    R.mipmap.zhibo_dianliangxinthre, R.mipmap.zhibo_dianliangxinfour
            };
        }
        // nextInt(8) yields indexes 0 to 7; the default set lists each of its four ids twice, so
        // each has a 1 in 4 chance.
        imageView.setDrawable(drawableIds[random.nextInt(8)]);
        init(attrs, defStyleAttr);
        mAnimator.start(imageView, this);
    }

    final static int sizeTable[] = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    // Number of decimal digits of a non-negative int
    public static int sizeOfInt(int x) {
        // E.g. 1234 first fits 9999 at index 3 and returns 4; any negative x fits 9 and returns 1.
        for (int i = 0; ; i++)
            if (x <= sizeTable[i])
                return i + 1;
    }

    public void addFavor(int type) {
        this.type = type;//心类型
        sizeOfInt(1);

        nowTime = System.currentTimeMillis();
        long offsetTime = nowTime - lastTime;//两次触发的时间差
        // The first call has no previous time and assumes 2000 ms, giving a 125 ms period; calls
        // 800 ms apart give 50 ms, so faster tapping shows queued hearts faster.
        offsetTime = lastTime == 0 ? 2000 : offsetTime;
        long period = offsetTime / 16;//任务间隔
        // Created once and shared; the handler is bound to the first layout that reaches here and
        // the loop is posted only then, so later calls only add to the queue.
        if (heartThread == null) {
            heartThread = new HeartThread();
        }
        if (heartHandler == null) {
            heartHandler = new HeartHandler(this);
            heartHandler.post(heartThread);
        }
        heartThread.addTask(period, 1);
        lastTime = nowTime;
    }

    private static HeartThread heartThread;
    private static HeartHandler heartHandler;

    /**
     * Posted once through heartHandler, it then reposts itself with the enclosing view's
     * postDelayed every time ms, sending one MSG_SHOW per pass while allSize is positive and
     * idling otherwise.
     */
    public class HeartThread implements Runnable {

        private long time = 0;
        private int allSize = 0;

        /**
         * time is replaced by the latest period while counts add up, e.g. three quick taps queue
         * three hearts shown one per period.
         */
        public void addTask(long time, int allSize) {
            this.time = time;
            this.allSize += allSize;
        }

        /**
         * Drops pending hearts; the loop keeps polling.
         */
        public void clean() {
            allSize = 0;
        }

        @Override
        public void run() {
            // Once release has nulled the handler the pass returns without reposting, which ends
            // the loop.
            if (heartHandler == null) {
                return;
            }
            if (allSize > 0) {
                heartHandler.sendEmptyMessage(HeartHandler.MSG_SHOW);
                allSize -= 1;
            }
            postDelayed(this, time);
        }
    }

    public class HeartHandler extends Handler {

        public final static int MSG_SHOW = 1;
        WeakReference<HeartLayout> layoutRef;

        public HeartHandler(HeartLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HeartLayout layout = layoutRef.get();
            if (layout == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW:
                    // Shows one heart of the current type on the layout that created this handler.
                    addFavor(type, 0);
                    break;
            }
        }
    }

    /**
     * Shows a heart tinted with the given color over HeartView's default heart and border images.
     */
    public void addHeart(int color) {
        HeartView imageView = new HeartView(getContext());
        imageView.setColor(color);
        init(attrs, defStyleAttr);
        mAnimator.start(imageView, this);
    }

    public void addHeart(int color, int heartResId, int heartBorderResId) {
        HeartView imageView = new HeartView(getContext());
        imageView.setColorAndDrawables(color, heartResId, heartBorderResId);
        init(attrs, defStyleAttr);
        mAnimator.start(imageView, this);
    }

    /**
     * Reacts only to the view with id img, and only when a listener is set and its onAddFavor
     * returns true.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img) {
            if (onHearLayoutListener != null) {
                if (onHearLayoutListener.onAddFavor()) {
                    addFavor(type, 0);
                }
            }
        }
    }

    public void clean() {
        if (heartThread != null)
            heartThread.clean();
    }

    /**
     * Stops the shared loop for every instance; pending hearts go with it and the next
     * addFavor(int) starts afresh.
     */
    public void release() {
        if (heartHandler != null) {
            heartHandler.removeCallbacks(heartThread);
            heartThread = null;
            heartHandler = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next addFavor(int) builds a new thread and handler if this layout is attached again.
        if (heartHandler != null && heartHandler.layoutRef.get() == this) {
            release();
        }
    }

    public interface OnHearLayoutListener {
        boolean onAddFavor();
    }
}
