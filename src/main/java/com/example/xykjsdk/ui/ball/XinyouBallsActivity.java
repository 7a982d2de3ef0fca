/*
 * Runs a background service that keeps a draggable floating ball in its own overlay window and
 * uses it to open the SDK's screens. onCreate builds and adds the window and starts a fade timer.
 * Each onStartCommand reads four stored login values and the intent's ontype: "1" shows the ball,
 * "2" opens the payment screen with the intent's order extras, and any empty login value hides the
 * ball. The touch listener, click listener and timer share the layout params, the views and
 * ontype, so onCreate must have built mFloatView before onStartCommand touches it.
 */
package com.example.xykjsdk.ui.ball;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.component.imageloader.ImageLoaderHelper;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouPayGameActivity;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class XinyouBallsActivity extends Service {


    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    /**
     * Screen size in pixels, taken from ScreenParam in onCreate; only screenWidth is read, to pick
     * the edge a released ball snaps to.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Mode from the latest start intent; touch and click handling act only while it is "1", and it
     * stays null until the first onStartCommand.
     */
    private String ontype;
    private String hcpid;
    private String hcgid;
    private String hcuname;
    private String hcuid;
    private String hcsid;
    /**
     * Fade timer, cancelled on every press and started again on every finger lift.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Icon URL from preferences; an empty value selects the bundled ball drawable instead.
     */
    private String info_ico = "";
    public static final String CHANNEL_ID_STRING = "nyd001";
    private LinearLayout mFloatLayout;
    private ImageView mFloatView;

    private static final String TAG = "XinyouBallsActivity";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // Read before createFloatView so the snap logic in the touch listener has the screen
        // width.
        screenHeight = ScreenParam.getInstance().height;
        screenWidth = ScreenParam.getInstance().width;

        //初始化悬浮球
        createFloatView();
        // 启动计时器
        myCountDownTimer = new MyCountDownTimer(2500, 1000);
        //开始执行
        myCountDownTimer.start();
    }


    // 计时器, 计时结束后将悬浮球变为半透明
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            // Created with 2500 ms in total and 1000 ms ticks; since onTick does nothing, the only
            // effect is onFinish fading the ball to 40% opacity 2.5 s after start or after the
            // last lift.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 计时完毕时触发
            mFloatLayout.setAlpha(0.4f);
        }

        /**
         * Ticks are ignored; only the end of the countdown matters.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


    /**
     * Builds the overlay window params, inflates the ball layout by resource name through
     * MResource, adds it to the WindowManager and wires the drag and tap listeners; mFloatLayout
     * and mFloatView are assigned only here, so every later method depends on it having run.
     */
    private void createFloatView() {


        info_ico = PreferenceUtil.getString(this, "Info_ico");

        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

        //设置LayoutParams(全局变量）相关参数
        wmParams.type = LayoutParams.TYPE_TOAST;
        // Picks the overlay window type by API level: TYPE_APPLICATION_OVERLAY from Android 8.0,
        // TYPE_PHONE on 7.x, TYPE_TOAST below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wmParams.type = LayoutParams.TYPE_PHONE;
        } else {
            wmParams.type = LayoutParams.TYPE_TOAST;
        }
        //设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                // 允许窗口超出屏幕范围
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        //调整悬浮窗显示的停靠位置为左侧置顶
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        wmParams.x = 0;
        wmParams.y = 50;
        // 设置悬浮窗口长宽数据
        wmParams.width = LayoutParams.WRAP_CONTENT;
        wmParams.height = LayoutParams.WRAP_CONTENT;
        LayoutInflater inflater = LayoutInflater.from(getApplication());
        //获取浮动窗口视图所在布局
        mFloatLayout = (LinearLayout) inflater.inflate(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_ball"), null);

        //浮动窗口按钮
        mFloatView = (ImageView) mFloatLayout.findViewById(MResource.getIdByName(getApplication(), "id", "alert_window_imagebtn"));

        // An empty stored icon shows the bundled drawable; otherwise the value is handed to the
        // image loader as a URL.
        if (info_ico != null && info_ico.isEmpty()) {
            mFloatView.setImageResource(MResource.getIdByName(getApplication(), "drawable", "xykj_ball"));
        } else {
            showImageView(this, mFloatView, info_ico);
        }

        // The window is added first and the layout measured after; the measured width of
        // mFloatView is what the touch listener halves when snapping to an edge.
        mWindowManager.addView(mFloatLayout, wmParams);

        //调用 measure（）才能 getMeasuredWidth（）
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        //设置监听浮动窗口的触摸移动
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen position of the previous touch event; each move applies the delta from
            // it, not from the press point.
            private int rawX;
            private int rawY;
            // True from a press until any move with a non-zero delta; decides whether the gesture
            // is consumed. When ontype is not "1" it keeps its last value, starting false, so the
            // event is consumed and no click fires.
            boolean isClick;
            // Finger x plus half the ball's measured width, updated only on moves, so a tap with
            // no move reuses the last drag's value (0 before any drag).
            private int leftDistance;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ("1".equals(ontype)) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.e(TAG, "ACTION_DOWN");
                            mFloatLayout.setAlpha(1);
                            isClick = true;
                            // 停止倒计时
                            myCountDownTimer.cancel();
                            // 获取初始位置
                            rawX = (int) event.getRawX();
                            rawY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            Log.e(TAG, "ACTION_MOVE");
                            //偏移量
                            int dx = (int) (event.getRawX() - rawX);
                            int dy = (int) (event.getRawY() - rawY);
                            // 移動過就是拖動，不是點擊
                            if (dx != 0 || dy != 0) {
                                isClick = false;
                            }
                            //边界值测试
                            leftDistance = (int) event.getRawX() + mFloatView.getMeasuredWidth() / 2;
                            wmParams.x = wmParams.x + dx;
                            wmParams.y = wmParams.y + dy;
                            //刷新
                            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                            // 重新获取点击位置
                            rawX = (int) event.getRawX();
                            rawY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            Log.e(TAG, "ACTION_UP");
                            // 重新倒计时, 贴边处理
                            myCountDownTimer.start();
                            // Snaps x to the half of the screen the point falls in, leaving half
                            // the ball off-screen as FLAG_LAYOUT_NO_LIMITS allows; y keeps the
                            // dragged value. With screen 1080 and ball 120 wide, release at x 600
                            // gives 660 > 540, so x becomes 1020; release at x 300 gives 360, so x
                            // becomes -60.
                            if (leftDistance > screenWidth / 2) {
                                wmParams.x = screenWidth - mFloatView.getMeasuredWidth() / 2;
                            } else {
                                wmParams.x = -(mFloatView.getMeasuredWidth() / 2);
                            }
                            // 刷新
                            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                            break;
                    }
                }
                // A tap leaves its events to the view, so the click listener below fires; a drag
                // keeps its moves and its release, so it opens nothing.
                return !isClick;
            }
        });
        // Runs after a tap that the touch listener passed on; it hides the ball, which stays
        // hidden until an onStartCommand with ontype "1". FLAG_ACTIVITY_NEW_TASK is needed because
        // the start comes from a service context rather than an activity.
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(ontype)) {
                    mFloatView.setVisibility(View.GONE);
                    Intent mmIntent = new Intent(XinyouBallsActivity.this, XinyouBaseFragment.class);
                    mmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mmIntent);
                }
            }
        });
    }


    /**
     * Loads url into imageView asynchronously with the display options from ImageLoaderHelper; the
     * ImageLoader singleton must already be initialised.
     */
    public static void showImageView(Context context, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, new ImageLoaderHelper(context).getOptions());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against createFloatView having stopped before the layout was inflated, so
        // removeView is called only for a view that exists.
        if (mFloatLayout != null) {
            //移除悬浮窗口
            mWindowManager.removeView(mFloatLayout);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The four login values come from preferences, not from the intent; all must be non-empty
        // before ontype is read at all.
        hcpid = PreferenceUtil.getString(this, "pid");
        hcgid = PreferenceUtil.getString(this, "gid");
        hcuname = PreferenceUtil.getString(this, "uname");
        hcuid = PreferenceUtil.getString(this, "uid");


        if (ValueUtil.isStrNotEmpty(hcpid) && ValueUtil.isStrNotEmpty(hcgid) && ValueUtil.isStrNotEmpty(hcuname) && ValueUtil.isStrNotEmpty(hcuid)) {

            // Restarts get the last intent again (START_REDELIVER_INTENT), so intent is never null.
            ontype = intent.getStringExtra("ontype");
            if ("1".equals(ontype)) {
                mFloatView.setVisibility(View.VISIBLE);
            }
            if ("2".equals(ontype)) {
                // Copies the seven order extras unchanged into a new task for
                // XinyouPayGameActivity; an extra missing from the intent is forwarded as null.
                String pid = intent.getStringExtra("pid");
                String gid = intent.getStringExtra("gid");
                String sid = intent.getStringExtra("sid");
                String money = intent.getStringExtra("money");
                String other = intent.getStringExtra("other");
                String productid = intent.getStringExtra("productid");
                String curcode = intent.getStringExtra("curcode");
                Intent mmIntent = new Intent(this, XinyouPayGameActivity.class);
                mmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mmIntent.putExtra("pid", pid);
                mmIntent.putExtra("gid", gid);
                mmIntent.putExtra("sid", sid);
                mmIntent.putExtra("money", money);
                mmIntent.putExtra("other", other);
                mmIntent.putExtra("productid", productid);
                mmIntent.putExtra("curcode", curcode);
                startActivity(mmIntent);
            }
        } else {
            // With any login value empty the ball is hidden and ontype keeps its previous value.
            mFloatView.setVisibility(View.GONE);
        }


        return Service.START_REDELIVER_INTENT;
    }

}
