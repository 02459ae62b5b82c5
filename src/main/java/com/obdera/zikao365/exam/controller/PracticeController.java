/*
 * Drives the practice screen: an expandable list with courses as groups and their papers as
 * children, filled on first expansion. Data comes from SyncTimeDao. When a stored update time is
 * not today, the UpdateScheduler, built with this controller's UpdateHandler, is asked to sync it.
 * Tapping a paper either opens ExamActivity at once or shows the overlay while the paper's parts
 * sync. The public loaded flags record which parts were already current.
 */
package com.obdera.zikao365.exam.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.net.NetworkUtils;
import com.obdera.ui.ProgressDialogFactory;
import com.obdera.lib.ui.ToastUtils;
import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.adapter.ExpandableChapterAdapter;
import com.obdera.zikao365.exam.dao.ExamDao;
import com.obdera.zikao365.exam.dao.SyncTimeDao;
import com.obdera.zikao365.exam.util.DateUtils;
import com.obdera.zikao365.exam.model.CourseInfo;
import com.obdera.zikao365.exam.model.PaperConfig;
import com.obdera.zikao365.exam.prefs.ExamPrefs;
import com.obdera.zikao365.exam.task.UpdateScheduler;
import com.obdera.zikao365.exam.task.UpdateService;
import com.obdera.zikao365.exam.ui.ExamActivity;
import com.obdera.zikao365.exam.ui.PracticeActivity;
import com.obdera.zikao365.exam.view.SideBar;

import java.util.ArrayList;
import java.util.List;

public class PracticeController implements
		View.OnClickListener, ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener {

	public PracticeController(PracticeActivity activity) {
		this.activity = activity;
	}

	/**
	 * initHandler comes first because initData hands the handler to UpdateScheduler. syncPapers
	 * comes last because it uses both the store and the views.
	 */
	public void init() {
		initHandler();
		initData();
		initViews();
		bindListeners();
		syncPapers();
	}

	public void hideOverlay() {
		overlay.setVisibility(View.GONE);
	}

	/**
	 * Refills the group's existing child list in place, so the adapter, which holds the same list
	 * objects, sees the papers after notifyDataSetChanged. groupPosition must index both groups
	 * and childData.
	 */
	final void loadGroupChildren(int groupPosition) {
		List paperList = paperStore.queryPapers(
				((CourseInfo) groups.get(groupPosition)).getCourseId());
		((List) childData.get(groupPosition)).clear();
		((List) childData.get(groupPosition)).addAll(paperList);
		adapter.notifyDataSetChanged();
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The existing groups list is reused when present, so an adapter already holding it sees the
	 * new courses.
	 */
	final void showPaperList() {
		progressBar.setVisibility(View.GONE);
		if (groups != null) {
			groups.clear();
			groups.addAll(paperStore.queryCourses());
		} else {
			groups = paperStore.queryCourses();
		}
		if (groups != null && groups.size() > 0) {
			// One empty child list per course: three courses give three empty lists. Papers loaded
			// earlier are dropped and load again the next time their group is expanded from
			// collapsed.
			childData.clear();
			for (int i = 0; i < groups.size(); i++) {
				childData.add(new ArrayList());
			}
			// A new adapter is made only when none is set or the current one has no groups;
			// otherwise the current one is told to redraw.
			adapter = (ExpandableChapterAdapter) groupList.getExpandableListAdapter();
			if (adapter == null || adapter.getGroupCount() == 0) {
				adapter = new ExpandableChapterAdapter(activity, groups, childData);
				groupList.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			sideBar.setListView(groupList);
		} else {
			// With no courses, the adapter is left as it was and only a toast is shown.
			ToastUtils.showToast(activity, "没有科目");
		}
	}

	/**
	 * Reads the selection that onChildClick stored, so those fields must be set first.
	 * ExamActivity opens only when the paper has at least one stored question id; with none, a
	 * toast is shown and the overlay is hidden.
	 */
	protected void startExam() {
		progressBar.setVisibility(View.GONE);
		ExamDao examDao = new ExamDao(activity);
		List qids = examDao.queryPaperQuestionIds(paperId);
		if (qids.size() > 0) {
			Intent it = new Intent(activity, ExamActivity.class);
			it.putExtra("cmd", "exam");
			it.putExtra("paperId", paperId);
			it.putExtra("paperName", paperName);
			it.putExtra("courseName", courseName);
			it.putExtra("courseId", courseId);
			it.putExtra("chapterId", chapterId);
			activity.startActivity(it);
		} else {
			ToastUtils.showToast(activity, "没有试题");
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Online, question types are synced only when their stored time is not today, while a course
	 * sync is always requested. Offline, the cached courses are shown at once.
	 */
	private void syncPapers() {
		progressBar.setVisibility(View.VISIBLE);
		updateButton.setVisibility(View.GONE);
		if (NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToast(activity, "正在获取数据，请稍候...");
			String qtypeUpdateTime = paperStore.getQuestionTypeUpdateTime();
			if (!DateUtils.isToday(qtypeUpdateTime)) {
				taskManager.syncQueTypes(qtypeUpdateTime);
			}
			taskManager.syncCourses(qtypeUpdateTime);
		} else {
			showPaperList();
			ToastUtils.showToast(activity, R.string.no_network);
		}
	}

	/**
	 * groups and childData start empty, not null, so showPaperList takes its reuse path.
	 */
	private void initData() {
		paperStore = new SyncTimeDao(activity);
		taskManager = new UpdateScheduler(handler, activity);
		childData = new ArrayList();
		groups = new ArrayList();
	}

	private void initViews() {
		groupList = (ExpandableListView) activity.findViewById(R.id.paper_type_list_goup);
		updateButton = (Button) activity.findViewById(R.id.update_button);
		updateButton.setVisibility(View.VISIBLE);
		titleView = (TextView) activity.findViewById(R.id.page_title);
		titleView.setText("真题练习");
		progressBar = (ProgressBar) activity.findViewById(R.id.loading_bar);
		overlay = activity.findViewById(R.id.overlay);
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		sideBar = (SideBar) activity.findViewById(R.id.side_bar);
		TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.side_bar_textview, null);
		tv.setVisibility(View.INVISIBLE);
		// The side bar letter is added straight to the window as a wrap-content floating view.
		// The flags make it neither focusable nor touchable, so it never takes input.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(tv, lp);
		sideBar.setTextView(tv);
	}

	private void bindListeners() {
		groupList.setOnGroupClickListener(this);
		groupList.setOnChildClickListener(this);
		updateButton.setOnClickListener(this);
		// Setting a listener makes the overlay clickable, so taps on it stop at the overlay;
		// onClick has no case for its id.
		overlay.setOnClickListener(this);
	}

	private void initHandler() {
		handler = new UpdateHandler(this);
	}

	/**
	 * Copies the tapped course and paper into the fields startExam reads. It then checks
	 * questions, options and analysis in turn: a part whose stored time is not today gets a sync
	 * request, and a current part sets its loaded flag. Offline, the exam opens only if the
	 * paper's questions are already stored. Returning true tells the list the tap was handled.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View arg1, int groupPosition,
			int childPosition, long arg4) {
		PaperConfig pap = (PaperConfig) adapter.getChild(groupPosition, childPosition);
		CourseInfo cif = (CourseInfo) adapter.getGroup(groupPosition);
		courseId = Integer.valueOf(cif.getCourseId());
		courseName = cif.getSiteCourseName();
		paperId = pap.getPaperId();
		paperName = pap.getPaperName();
		chapterId = pap.getChapterId();
		if (NetworkUtils.isNetworkAvailable(activity)) {
			progressBar.setVisibility(View.VISIBLE);
			updateButton.setVisibility(View.GONE);

			String questionsUpdateTime = paperStore.getQuestionUpdateTime(String.valueOf(paperId));
			boolean questionsLatest = DateUtils.isToday(questionsUpdateTime);
			if (!questionsLatest) {
				taskManager.syncPaperInfos(String.valueOf(paperId), questionsUpdateTime);
			} else {
				questionsLoaded = true;
			}
			String optionsUpdateTime = paperStore.getOptionUpdateTime(String.valueOf(paperId));
			boolean optionsLatest = DateUtils.isToday(optionsUpdateTime);
			if (!optionsLatest) {
				taskManager.syncPaperOptions(String.valueOf(paperId), optionsUpdateTime);
			} else {
				answersLoaded = true;
			}
			String analysisUpdateTime = paperStore.getPaperQuestionUpdateTime(String.valueOf(paperId));
			boolean analysisLatest = DateUtils.isToday(analysisUpdateTime);
			if (!analysisLatest) {
				taskManager.syncPaperQuestions(String.valueOf(paperId), analysisUpdateTime);
			} else {
				analysisLoaded = true;
			}
			// Open the exam at once only when all three parts are already current.
			if (questionsLatest && optionsLatest && analysisLatest) {
				// Flags are reset after an immediate start so the next paper begins with all three
				// false.
				startExam();
				questionsLoaded = false;
				analysisLoaded = false;
				answersLoaded = false;
			} else {
				// If any part needs a sync, the overlay is shown and the exam is not started here.
				overlay.setVisibility(View.VISIBLE);
			}
		} else {
			ExamDao examDao = new ExamDao(activity);
			List qids = examDao.queryPaperQuestionIds(paperId);
			if (qids.size() > 0) {
				startExam();
			} else {
				ToastUtils.showToast(activity, "请连接网络");
			}
		}
		return true;
	}

	/**
	 * Only the update button is handled. With the wifi-only preference set, an update needs wifi;
	 * otherwise any available network that is not WAP mobile will do. Either way, the dialog and
	 * UpdateService start only when the stored course update time is not today.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.update_button:
			if (ExamPrefs.getInstance().isOnlyUseWifi()) {
				if (NetworkUtils.isWifiNetwork(activity)) {
					if (!DateUtils.isToday(ExamPrefs.getInstance()
							.getUpdateCourseTime())) {
						showUpdateDialog();
						startUpdateService();
					} else {
						ToastUtils.showToast(activity, "已更新到最新");
					}
				} else {
					Toast.makeText(activity, "当前设置只能在wifi下更新题库", Toast.LENGTH_LONG)
							.show();
				}
			} else if (NetworkUtils.isNetworkAvailable(activity)) {
				if (!NetworkUtils.isWapMobileNetwork(activity)) {
					if (!DateUtils.isToday(ExamPrefs.getInstance()
							.getUpdateCourseTime())) {
						showUpdateDialog();
						startUpdateService();
					} else {
						ToastUtils.showToast(activity, "暂无更新");
					}
				} else {
					ToastUtils.showToast(activity,
							R.string.cmwap_wifi_no_network);
				}
			} else {
				ToastUtils.showToast(activity, R.string.no_network);
			}
			break;
		}
	}

	/**
	 * Cancelable indeterminate dialog whose cancel button goes to a CancelClickListener bound to
	 * this controller. It is kept in updateDialog.
	 */
	private void showUpdateDialog() {
		updateDialog = new ProgressDialog(activity);
		updateDialog.setMessage("正在更新题库...");
		updateDialog.setIndeterminate(true);
		updateDialog.setCancelable(true);
		updateDialog.setButton("取消", new CancelClickListener(this));
		updateDialog.show();
	}

	private void startUpdateService() {
		Intent intent = new Intent(activity, UpdateService.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startService(intent);
	}

	/**
	 * Acts only on a first expansion, when the group's child list is empty and the group is
	 * collapsed. Online, papers sync if their stored time is not today and are otherwise loaded
	 * from the store at once; parts follow the same rule separately. Offline, stored papers load
	 * directly. Returning false lets the list still expand the group.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View arg1, int groupPosition, long arg3) {
		if (((List) childData.get(groupPosition)).isEmpty() && !parent.isGroupExpanded(groupPosition)) {
			String courseCode = ((CourseInfo) groups.get(groupPosition)).getCourseId();
			progressBar.setVisibility(View.VISIBLE);
			updateButton.setVisibility(View.GONE);
			if (NetworkUtils.isNetworkAvailable(activity)) {
				loadingDialog = ProgressDialogFactory.createProgressDialog(
						activity, "正在获取数据，请稍候...");
				loadingDialog.show();
				String lastPaperUpdateTime = paperStore.getPaperUpdateTime(courseCode);
				if (!DateUtils.isToday(lastPaperUpdateTime)) {
					taskManager.syncCourseProgress(courseCode, groupPosition, lastPaperUpdateTime);
				} else {
					loadGroupChildren(groupPosition);
					loadingDialog.cancel();
				}
				String lastPartUpdateTime = paperStore.getPartUpdateTime(courseCode);
				if (!DateUtils.isToday(lastPartUpdateTime)) {
					taskManager.syncPaperParts(courseCode, lastPartUpdateTime);
				}
			} else {
				loadGroupChildren(groupPosition);
			}
		}
		return false;
	}

	final void sendUpdatingBroadcast() {
		Intent it = new Intent();
		it.putExtra("cmd", 0);
		it.setAction("updatingPaper");
		activity.sendBroadcast(it);
	}

	/**
	 * Registers an UpdateReceiver bound to this controller for the "updatePaper" action.
	 * unregisterPaperReceiver removes the receiver kept here, so each registration should be
	 * paired with it.
	 */
	public void registerPaperReceiver() {
		paperReceiver = new UpdateReceiver(this);
		filter = new IntentFilter();
		filter.addAction("updatePaper");
		activity.registerReceiver(paperReceiver, filter);
	}

	public void unregisterPaperReceiver() {
		activity.unregisterReceiver(paperReceiver);
	}

	private TextView titleView;
	private Handler handler;
	/**
	 * Courses by list position. childData holds, at the same index, that course's paper list.
	 */
	protected List groups;
	private List childData;
	private ExpandableChapterAdapter adapter;
	protected ProgressDialog loadingDialog;
	ExpandableListView groupList;
	private SideBar sideBar;
	Button updateButton;
	ProgressBar progressBar;
	/**
	 * courseId to paperName hold the selection copied in onChildClick for startExam.
	 */
	private int courseId;
	private int paperId;
	private int chapterId;
	private String courseName;
	private String paperName;
	ProgressDialog updateDialog;
	View overlay;
	private SyncTimeDao paperStore;
	private UpdateScheduler taskManager;
	/**
	 * Each is set true in onChildClick when that part of the chosen paper is already current, and
	 * all three are cleared after an immediate start.
	 */
	public boolean questionsLoaded = false;
	public boolean answersLoaded = false;
	public boolean analysisLoaded = false;
	private UpdateReceiver paperReceiver;
	private IntentFilter filter;
	PracticeActivity activity;

}
