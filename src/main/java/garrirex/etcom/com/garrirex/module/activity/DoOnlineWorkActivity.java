/*
 * Displays the homework held in HomeWorkManager.objWork as one ViewPager page per question.
 * initProblemsData walks every package's subjects, creates a model and a matching view for each
 * according to its numeric type, and places both at index outlineSeq - 1 of two parallel lists.
 * initView then binds the counter labels and the pager to the view list and saves the homework.
 * The question views report back through WorkMainHandler, which updates the counter label.
 * onDestroy tears down the pager, models, views and handler in turn.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.widget.subjects.AdapterOnlineWorkMain;
import garrirex.etcom.com.garrirex.common.widget.subjects.BaseSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.HomeWorkManager;
import garrirex.etcom.com.garrirex.common.widget.subjects.MaterialSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectAnalysis;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectAnalysisView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectFillBlank;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectFillBlankView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectJudge;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectJudgeView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMaterialView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMultiSelect;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMultiSelectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectRadioSelect;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectRadioSelectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectWriting;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectWritingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//作业主界面

public class DoOnlineWorkActivity extends FragmentActivity {

	private ViewPager mainPager;
	private TextView tv_answer_card;
	private TextView tv_seq;
	private TextView tv_subCount;
	//此作业有多少大题
	private int subCount = 0;

	private AdapterOnlineWorkMain adapter;
	//保存小题数据
	private ArrayList<BaseSubject> mainSubjects;
	//保存小题界面
	private ArrayList<SubjectView> mainViews;
	private WorkMainHandler handler;

	private int cur_seq;
	private int prePosition;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_item);
		// Without the whole homework there is nothing to show, so the screen closes.
		if(!initProblemsData()) {
			finish();
			return;
		}
		initView();
	}

	/**
	 * 初始化作业数据 return true:成功; false:失败;
     */
	public boolean initProblemsData() {

		// A missing homework yields false, and onCreate then closes the screen.
		if(HomeWorkManager.objWork == null) {
			System.out.println("错误:作业数据为NULL");

			return false;
		} else {
			boolean ret = false;

			//对作业数据进行解析
			handler = new WorkMainHandler(this);

			mainSubjects = new ArrayList<>();
			mainViews = new ArrayList<>();

			BaseSubject base;
			SubjectView baseView;
			Integer outLineSeq;

			try {
				// The total shown as "/N" comes from this JSON field, not from the number of
				// parsed subjects.
				subCount = HomeWorkManager.objWork.getInt("subCount");
				JSONArray pkgs = HomeWorkManager.objWork.getJSONArray("pkgs");

				for(int i=0; i<pkgs.length(); i++) {
					JSONArray subjects = pkgs.getJSONObject(i).getJSONArray("subjects");

					base = null;
					baseView = null;

					for(int j=0; j<subjects.length(); j++) {
						JSONObject subject = subjects.getJSONObject(j);
						outLineSeq = subject.getInt("outlineSeq");

						// Types 1 to 7 each pair a subject model with its own view class, and both
						// are given the same handler.
						switch (subject.getInt("type")) {
							case 1:
								base = new SubjectFillBlank();
								baseView = new SubjectFillBlankView(this, handler);
								break;
							case 2:
								base = new SubjectRadioSelect();
								baseView = new SubjectRadioSelectView(this, handler);
								break;
							case 3:
								base = new SubjectMultiSelect();
								baseView = new SubjectMultiSelectView(this, handler);
								break;
							case 4:
								base = new SubjectAnalysis();
								baseView = new SubjectAnalysisView(this, handler);
								break;
							case 5:
								base = new MaterialSubject();
								baseView = new SubjectMaterialView(this, handler);
								break;
							case 6:
								base = new SubjectWriting();
								baseView = new SubjectWritingView(this, handler);
								break;
							case 7:
								base = new SubjectJudge();
								baseView = new SubjectJudgeView(this, handler);
								break;
						}

						base.setSubJson(subject);
						//按outlineSeq确定小题的位置
						mainSubjects.add(outLineSeq - 1, base);

						baseView.setSubject(base);
						baseView.setAnalysis(true);
						baseView.initView();

						// add(index) needs index <= current size, so outline numbers must arrive
						// without gaps ahead of the list: 1, 2, 3 works, but a first subject
						// numbered 2 throws IndexOutOfBoundsException, which the catch turns into
						// false.
						mainViews.add(outLineSeq - 1, baseView);
					}
				}

				// Reached only when every package and subject parsed without an exception.
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return ret;
		}
	}

	public void initView() {

		tv_answer_card = (TextView) findViewById(R.id.tv_sheet);

		tv_seq = (TextView) findViewById(R.id.tv_serial_number);
		// The pager opens on its first page, so the counter starts at 1 before any page is
		// selected.
		tv_seq.setText("1");
		tv_subCount = (TextView) findViewById(R.id.tv_totalCount);
		tv_subCount.setText("/" + subCount);

		mainPager = (ViewPager) findViewById(R.id.main_viewpager);
		adapter = new AdapterOnlineWorkMain(mainViews);
		mainPager.setAdapter(adapter);
		mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Shows the question's own sequence number rather than position + 1.
				tv_seq.setText(mainViews.get(position).getSubSeq() + "");
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Runs only after parsing succeeded and the pager has been set up.
		HomeWorkManager.saveHomeWork();
	}

	@Override
	protected void onDestroy() {
		clear();
		super.onDestroy();
	}

	/**
	 * Listeners come off the pager before the lists are cleared so no page callback reads a nulled
	 * list, and queued handler messages are dropped so no late update reaches a destroyed view.
	 */
	private void clear() {
		if(mainPager != null) {
			mainPager.clearOnPageChangeListeners();
			mainPager.removeAllViews();
			mainPager.setAdapter(null);
			mainPager = null;
		}

		if(mainSubjects != null) {
			BaseSubject baseSubject;

			for(int i=0; i<mainSubjects.size(); i++) {
				baseSubject = mainSubjects.get(i);
				if(baseSubject != null)
					baseSubject.clear();
			}

			mainSubjects.clear();
			mainSubjects = null;
		}

		if(mainViews != null) {
			SubjectView subjectView;

			for(int i=0; i<mainViews.size(); i++) {
				subjectView = mainViews.get(i);
				if(subjectView != null)
					subjectView.clear();
			}

			mainViews.clear();
			mainViews = null;
		}

		adapter = null;
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * Static and holding only a weak reference, so queued messages do not keep the activity alive;
	 * once the activity has been collected, messages are ignored.
	 */
	public static class WorkMainHandler extends Handler {

		private WeakReference<DoOnlineWorkActivity> onLineWorkActivity;
		public WorkMainHandler(DoOnlineWorkActivity context) {
			onLineWorkActivity = new WeakReference<>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			DoOnlineWorkActivity activity = onLineWorkActivity.get();
			if(activity != null) {
				switch (msg.what) {
					case 1:
						// Message 1 carries the sequence number to display in arg1.
						activity.tv_seq.setText("" + msg.arg1);
				}
			}
		}
	}
}
