/*
 * A RelativeLayout that puts a header above its own content and runs a pull-down-to-refresh
 * gesture. Downward drags are intercepted only while the content is scrolled to the top. Each drag
 * step grows the header at a quarter of the finger distance and pushes child 1 down with it. On
 * release, the layout either starts a refresh or animates back, and the animation steps run
 * through the Scroller in computeScroll. A started refresh also starts a StateWaitThread that
 * polls the shared volatile state; once the state is back to STATE_DONE it sends message 0 to
 * RefreshHandler, which calls resetPosition.
 */
package com.fenvevia.aeri.caranywhere.view.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.R;

public class PullDownToRefreshLayout extends RelativeLayout {
	/**
	 * 状态定义，线程间通过该状态控制刷新流程
	 */
	private final static int STATE_PULLING = 1;// 下拉中
	private final static int STATE_REFRESHING = 2;// 正在刷新
	private final static int STATE_DONE = 3;// 空闲或刷新完成

	/**
	 * Public and volatile because StateWaitThread reads it from another thread; setState(3) or a
	 * direct write of STATE_DONE is what ends that wait.
	 */
	public volatile int state;
	// 头部组件
	private View headerView;
	private RefreshProgressBar progressBar;
	private ProgressBar loadingBar;
	private TextView hintView;

	// 上一次触屏的Y点记录
	private int lastTouchY;
	// 初始高度
	private int baseHeight;
	// 刷新中的高度
	private int refreshHeight;
	// 下拉刷新触发高度
	private int triggerHeight;
	// 动画开始时头部的高度
	private int startHeight;
	// 主体组件最初的topMargin
	private int childBaseMargin;
	// 动画开始时主体组件的topMargin
	private int startChildMargin;

	/**
	 * Non-null only while an animation runs; computeScroll does nothing when it is null, so
	 * nulling it stops the animation.
	 */
	private Scroller scroller;

	private Context context;
	// 获取刷新事件监听器
	RefreshListener listener;
	// 记录刷新的mode，方便异步调用
	private int refreshMode;
	
	/**
	 * Created during construction, so it handles messages on the looper of the constructing
	 * thread.
	 */
	RefreshHandler handler = new RefreshHandler(this);
	
	private boolean needSaveMargin = true;//第一次触发时，需要记录组件的margin，相对自己布局而言。

	public PullDownToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public PullDownToRefreshLayout(Context context) {
		super(context);

		init(context);
	}

	/**
	 * Adds the header here, before any other child, so the header is child 0 and the content view
	 * is child 1.
	 */
	private void init(Context context) {
		this.context = context;
		// 头部布局
		headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
		progressBar = (RefreshProgressBar) headerView.findViewById(R.id.refresh_progressbar);
		loadingBar = (ProgressBar) headerView.findViewById(R.id.refresh_loading_bar);
		hintView = (TextView) headerView.findViewById(R.id.refresh_hint);

		// For example, a default height of 72 gives a refresh height of 144 and a trigger height
		// of 216.
		baseHeight = progressBar.getDefaultHeight();
		refreshHeight = baseHeight * 2;
		triggerHeight = baseHeight * 3;

		// 头部初始高度为0
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.topMargin = 0;
		// 添加与最上层
		addView(headerView, params);
		state = STATE_DONE;
	}
	/**
	 * 判断是否已经到了最顶端，否则listview会和该layout冲突。
	 */
	private boolean isAtTop() {

		// Only a ListView or ScrollView at index 1 can report being at the top; any other content
		// never allows a pull.
		if (getChildCount() > 1) {
			View childView = getChildAt(1);
			if (childView instanceof ListView) {
				View firstChild = ((ListView) childView).getChildAt(0);
				// The list is at the top when its first item sits at the top padding (or it has no
				// items) and that item is position 0.
				return (firstChild == null || firstChild.getTop() == ((ListView) childView).getListPaddingTop())
						&& ((ListView) childView).getFirstVisiblePosition() == 0;
			} else if (childView instanceof ScrollView) {
				return ((ScrollView) childView).getScrollY() == 0;
			}
		}
		return false;
	}

	private void movePull(int y) {
		// 缩小4倍做平滑效果
		int ty = y / 4;
		scroller = null;

		int childCount = getChildCount();
		RelativeLayout.LayoutParams params = (LayoutParams) headerView.getLayoutParams();

		
		// The header's extent is height plus topMargin. A negative result is kept as a negative
		// topMargin with zero height, so an upward drag from 0 and 0 by -10 gives a topMargin of
		// -10.
		int nextHeight = params.height + params.topMargin + ty;
		if (nextHeight < 0) {
			params.topMargin = nextHeight;
			params.height = 0;
		} else {
			params.topMargin = 0;
			params.height = nextHeight;
		}

		// Both branches update the indicator and layout; they differ only in the hint text, which
		// switches to "release" once the height reaches triggerHeight.
		if (state == STATE_PULLING) {
			if (params.height < triggerHeight) {
				updateProgressIndicator();
				hintView.setText(context.getResources().getString(R.string.refresh_pull_down));
				headerView.setLayoutParams(params);
			} else {
				updateProgressIndicator();
				hintView.setText(context.getResources().getString(R.string.refresh_release));
				headerView.setLayoutParams(params);
			}
		}
		if (state == STATE_REFRESHING) {// 刷新中只更新头部位置
			headerView.setLayoutParams(params);
		}

		if (childCount > 1) {
			View childView = getChildAt(1);
			LayoutParams childParams = ((LayoutParams) childView.getLayoutParams());
			
			//记录第一次的margin，和布局主体相关
			if(needSaveMargin){
				// Saved once, so later offsets are always added to the content's original margin
				// rather than to an already shifted one.
				childBaseMargin=childParams.topMargin;
				needSaveMargin=false;
			}			
			// Content top = original margin + header extent, so the content stays directly below
			// the header.
			if (state == STATE_PULLING) {// 下拉跟随
				int childCompute=childBaseMargin+nextHeight;
				childParams.topMargin = childCompute;
				childView.setLayoutParams(childParams);
				
			} else if (state == STATE_REFRESHING) {// 刷新释放
				int childCompute=childBaseMargin+nextHeight;
				childParams.topMargin = childCompute;
				childView.setLayoutParams(childParams);
			}
		}
	}

	private void onTouchRelease() {

		RelativeLayout.LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// The extent is height plus topMargin, matching how movePull stores negative positions.
		int height = params.height + params.topMargin;
		if (state != STATE_REFRESHING) {
			if (height > triggerHeight) {
				// Mode 0 calls the listener synchronously; any other mode uses the async path.
				if (refreshMode == 0)
					triggerRefresh();
				else {
					triggerRefreshAsync();
				}
			} else {
				resetPosition();
			}
		} else {
			// When released during a refresh, the header eases back to refreshHeight over 1000 ms,
			// e.g. from 200 by -56 to 144.
			scroller = new Scroller(context);
			scroller.startScroll(0, params.height + params.topMargin, 0, refreshHeight - params.height
					- params.topMargin, 1000);
			invalidate();
		}
	}

	private void updateProgressIndicator() {
		int params = ((LayoutParams) headerView.getLayoutParams()).height;
		// The ratio is capped at 360; a height of 108 against a trigger of 216 gives 180.
		float ratio = Math.min(params / (float) triggerHeight * 360, 360);

		// Passes negative angles, so the arc sweeps counterclockwise, and the logo turns by half
		// the sweep.
		progressBar.setAngles(-ratio, -ratio / 2);
		setTextColor_alpha(ratio / 360);
	}

	/**
	 * 头视图复位，重新显示refreshProgressBar
	 */
	final void resetPosition() {
		progressBar.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);

		// Uses only height, not topMargin, as the start of the collapse to zero; no duration is
		// passed, so the Scroller default applies.
		startHeight = ((LayoutParams) headerView.getLayoutParams()).height;
		if (getChildCount() > 1) {
			startChildMargin = ((LayoutParams) getChildAt(1).getLayoutParams()).topMargin;
		}

		scroller = new Scroller(context);
		scroller.startScroll(0, startHeight, 0, -startHeight);
		
		
		invalidate();
	}

	private void setTextColor_alpha(float ratio) {

		// A ratio of 0.5 gives an image and progress alpha of 127 and a track alpha of 50.
		int alpha = (int) (255 * ratio);
		progressBar.setAlphas((int) (100 * ratio), alpha, alpha);

		String shlAlpha = Integer.toHexString(alpha);

		// The alpha hex is prefixed to the gray RGB and parsed as a long, because a value such as
		// ff444444 overflows int; the cast then yields the ARGB bits.
		long newColor = Long.valueOf(shlAlpha + "444444", 16);

		hintView.setTextColor((int) newColor);

	}
	/**
	 * 外部同步触发刷新
	 */
	public void triggerRefresh() {
		// The guard keeps a second release or call from restarting a refresh that is already
		// running.
		if (state != STATE_REFRESHING) {
			state = STATE_REFRESHING;// 避免在大于Trigger前后松开再次调用

			progressBar.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);

			hintView.setText(context.getResources().getString(R.string.refresh_refreshing));

			LayoutParams params = (LayoutParams) headerView.getLayoutParams();
			// The animation start and the content margin are captured so computeScroll can move
			// the content by the same delta as the header.
			startHeight = params.height + params.topMargin;
			if (getChildCount() > 1) {
				startChildMargin = ((LayoutParams) getChildAt(1).getLayoutParams()).topMargin;
			}
			scroller = new Scroller(context);
			scroller.startScroll(0, startHeight, 0, refreshHeight - startHeight, 1000);
			invalidate();

			// The listener runs on the calling thread, so the refresh work runs inline before
			// StateWaitThread starts.
			if (listener != null) {
				listener.onRefresh(this);
			}
			// 等待刷新结束后复位
			new StateWaitThread(this).start();
		}

	}
	/**
	 * The mode is read in onTouchRelease: 0 selects triggerRefresh, anything else
	 * triggerRefreshAsync.
	 */
	public void setRefreshListener(RefreshListener listener, int refreshMode) {
		this.listener = listener;
		this.refreshMode = refreshMode;
	}
	/**
	 * 外部异步触发刷新
	 */
	public void triggerRefreshAsync() {
		if (state != STATE_REFRESHING) {
			state = STATE_REFRESHING;// 避免在大于Trigger前后松开再次调用

			progressBar.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);

			hintView.setText(context.getResources().getString(R.string.refresh_refreshing));

			LayoutParams params = (LayoutParams) headerView.getLayoutParams();
			startHeight = params.height + params.topMargin;
			if (getChildCount() > 1) {
				startChildMargin = ((LayoutParams) getChildAt(1).getLayoutParams()).topMargin;
			}
			scroller = new Scroller(context);
			scroller.startScroll(0, startHeight, 0, refreshHeight - startHeight, 1000);
			invalidate();

			// Unlike the sync path, this path hands the listener call to AsyncRefreshThread.
			if (listener != null) {
				new AsyncRefreshThread(this).start();
			}
			// 等待刷新结束后复位
			new StateWaitThread(this).start();
		}

	}

	@Override
	public void computeScroll() {
		if (scroller != null) {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();

				RelativeLayout.LayoutParams params = (LayoutParams) headerView.getLayoutParams();
				// The same split as movePull: a negative y is stored as a topMargin with zero
				// height.
				if (y < 0) {
					params.topMargin = y;
					params.height = 0;
				} else {
					params.topMargin = 0;
					params.height = y;
				}
				headerView.setLayoutParams(params);

				updateProgressIndicator();

				if (state != STATE_REFRESHING) {
					if (y < triggerHeight) {
						hintView.setText(context.getResources().getString(R.string.refresh_pull_down));
					} else {
						hintView.setText(context.getResources().getString(R.string.refresh_release));
						headerView.setLayoutParams(params);
					}
				}
				if (getChildCount() > 1) {
					View childView = getChildAt(1);
					
					LayoutParams childParams = ((LayoutParams) childView.getLayoutParams());
					//记录第一次的margin，和布局主体相关
					if(needSaveMargin){
						childBaseMargin=childParams.topMargin;
						needSaveMargin=false;
					}	
					// Shifts the content by how far the header moved since the animation began,
					// e.g. 150 - (150 - 100) = 100.
					int childCompute=startChildMargin - (startHeight - y);
					childParams.topMargin = childCompute;
					childView.setLayoutParams(childParams);
				}
				invalidate();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Raw screen Y is used so the reference point does not change as this layout moves its
			// children.
			lastTouchY = (int) ev.getRawY();
			// 停止动画效果
			scroller = null;
			break;
		}

		case MotionEvent.ACTION_UP: {
			onTouchRelease();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int deltaY = (int) ev.getRawY() - lastTouchY;
			lastTouchY = (int) ev.getRawY();// 增加移动过程中y的跟踪
			// Only a downward move of more than 3 px with the content at its top takes the
			// gesture; later events then reach onTouchEvent.
			if (deltaY > 3 && isAtTop()) {// 并且当前所见区域为顶端
				return true;
			}
			break;
		}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastTouchY;

			// A drag never downgrades an active refresh back to pulling.
			if (state != STATE_REFRESHING) {
				state = STATE_PULLING;
			}

			movePull(deltaY);
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_UP:
			onTouchRelease();
			break;
		}
		// Always consumes the event, so the whole gesture stays with this layout.
		return true;
	}

	/**
	 * 更改刷新的文字
	 */
	public void setRefreshHint(String hintString) {
		hintView.setText(hintString);
	}

	/**
	 * State 3 (STATE_DONE) is the value StateWaitThread waits for before the header is reset.
	 */
	public void setState(int state){
		this.state=state;
	}
}
