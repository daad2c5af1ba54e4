/*
 * Lets the user write a post of up to 200 characters, attach a local video, and optionally tag a
 * city, a location, a distance range and an age range before publishing. initView binds the views,
 * registers with EventBus, requests location permission and starts the shared location service,
 * and initData creates the upload client and fetches an upload signature from the server. EventBus
 * delivers the chosen city and video from other screens, and the click handler keeps the toggle
 * flags and range fields. Publishing happens in two steps: upVideo uploads the file through
 * TXUGCPublish, and its completion callback calls httpSaveVideo to post the video ids and the
 * optional tags.
 */
package com.garvorix.siyang.activity.home.dymic;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.KeyboardUtils;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.SystemUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.BaseApplication;
import com.garvorix.siyang.R;
import com.garvorix.siyang.base.BaseActivity;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.DymicCityVo;
import com.garvorix.siyang.model.response.VideoVo;
import com.garvorix.siyang.service.LocationService;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.videoupload.TXUGCPublish;
import com.garvorix.siyang.videoupload.TXUGCPublishTypeDef;
import com.garvorix.siyang.view.CircleProgressView;
import com.garvorix.siyang.view.popup.OneSelPopup;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class DymicPublishVideoActivity extends BaseActivity {
	
	/**
	 * The last fix delivered by locListener; it is cleared when the user switches location off.
	 */
	BDLocation location;
	
	/**
	 * Coordinates are stored as strings because they are sent to the server as text. httpSaveVideo
	 * parses them only to test whether they are zero or absent.
	 */
	String lat;
	String longit;
	private LocationService locationService;
	private DymicCityVo cityVo;
	
	@Bind(R.id.cancel_tv)
	TextView cancel_tv;
	@Bind(R.id.publish_btn)
	TextView publish_btn;
	@Bind(R.id.content_et)
	EditText content_et;
	@Bind(R.id.limit_tv)
	TextView limit_tv;
	@Bind(R.id.add_video_ib)
	ImageButton add_video_ib;
	@Bind(R.id.publish_video_cl)
	ConstraintLayout publish_video_cl;
	@Bind(R.id.video_iv)
	ImageView video_iv;
	@Bind(R.id.video_cha)
	ImageButton video_cha;
	@Bind(R.id.video_play)
	ImageButton video_play;
	@Bind(R.id.vd_up_cl)
	ConstraintLayout vd_up_cl;
	@Bind(R.id.cancel_iv)
	ImageView cancel_iv;
	@Bind(R.id.pro_v)
	CircleProgressView pro_v;
	@Bind(R.id.pro_tv)
	TextView pro_tv;
	@Bind(R.id.sts_tv)
	TextView sts_tv;
	
	@Bind(R.id.publish_city_iv)
	ImageView publish_city_iv;
	@Bind(R.id.publish_city_tv)
	TextView publish_city_tv;
	@Bind(R.id.publish_loc_iv)
	ImageView publish_loc_iv;
	@Bind(R.id.publish_dtl_addr_tv)
	TextView publish_dtl_addr_tv;
	@Bind(R.id.publish_open_iv)
	ImageView publish_open_iv;
	@Bind(R.id.publish_distance_iv)
	ImageView publish_distance_iv;
	@Bind(R.id.publish_dtl_distance_tv)
	TextView publish_dtl_distance_tv;
	@Bind(R.id.publish_dtl_distance_right_iv)
	ImageButton publish_dtl_distance_right_iv;
	@Bind(R.id.publish_age_iv)
	ImageView publish_age_iv;
	@Bind(R.id.publish_dtl_age_tv)
	TextView publish_dtl_age_tv;
	@Bind(R.id.publish_dtl_age_right_iv)
	ImageButton publish_dtl_age_right_iv;
	
	/**
	 * These flags decide whether httpSaveVideo sends the distance and age range fields. Each is
	 * set by a popup confirmation and cleared by tapping the same button again.
	 */
	private boolean isSelDistance = false;
	private boolean isSelAge = false;
	String[] permissions = new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION
	};
	/**
	 * Takes one fix and stops the service, then stores the description, latitude and longitude in
	 * shared preferences under the linling_ keys. The off branch of publish_open_iv reads those
	 * keys back later.
	 */
	private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				lat = location.getLatitude()+"";
				longit = location.getLongitude()+"";
				DymicPublishVideoActivity.this.location = location;
				// Stopping after the first fix makes each start call yield a single reading rather
				// than a continuous stream.
				locationService.stop();
				publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_sel);
				SYSDiaLogUtils.dismissProgress();
				String dist = "";
				// The short location description is preferred, and the full address string is used
				// only when the description is blank.
				if(!StringUtils.isBlank(location.getLocationDescribe())) {
					dist = location.getLocationDescribe();
				} else {
					dist = location.getAddrStr();
				}
				SPUtils.put(DymicPublishVideoActivity.this, "linling_dist", dist);
				SPUtils.put(DymicPublishVideoActivity.this, "linling_earthLat", lat);
				SPUtils.put(DymicPublishVideoActivity.this, "linling_earthLng", longit);
				publish_dtl_addr_tv.setText(dist);
				
				}
		};
	
	
	
	/**
	 * Tracks the state of the publish_open_iv toggle. It starts false even though initLocation
	 * already requests a fix at startup.
	 */
	private boolean ableLoc = false;
	
	private VideoVo videoVo;
	
	TXUGCPublish mVideoPublish;
	
	
	/**
	 * Filled asynchronously by httpTenSignature. upVideo copies whatever value is present when the
	 * user taps publish.
	 */
	private String signature;
	

	private String videoPath = "";
	
	/**
	 * Called through EventBus when a DymicCityVo is posted after a city is picked. The stored vo
	 * supplies topicId in httpSaveVideo.
	 */
	@Subscribe
	public void getCityVo(DymicCityVo vo) {
		
		publish_city_tv.setText(vo.getTownTitle());
		cityVo = vo;
		
		
	}
	
	@Override
	protected void initArgs(Intent intent) {
		videoVo = (VideoVo) intent.getSerializableExtra("VideoVo");
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}
	
	@Override
	protected void initView(Bundle bundle) {
		// The content view must be set before ButterKnife.bind, and bind must run before the
		// watcher below touches content_et or publish_btn.
		setContentView(R.layout.activity_dymic_publish_video);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		content_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the current length over 200. For example, 12 typed characters
				// read 12/200.
				limit_tv.setText(content_et.getText().toString().length() + "/200");
				// Publishing is enabled only while the text is non-empty, and the button
				// background switches to match. upVideo still checks for empty text as well.
				if(content_et.getText().toString().length() == 0) {
					publish_btn.setEnabled(false);
					publish_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
				} else {
					publish_btn.setEnabled(true);
					publish_btn.setBackground(getResources().getDrawable(R.mipmap.dymic_publish_btn_bg));
				}
			}
		});
		content_et.setFocusable(true);
		content_et.setFocusableInTouchMode(true);
		
		// The keyboard is shown 50 ms later, after the view has been posted, instead of during
		// initView.
		content_et.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils.showKeyboard(content_et);
			}
		}, 50);
		
		reqPermission();
		initLocation();
	}
	
	@Override
	protected void initData() {
		// The upload client is built with the operMobile value from shared preferences, or with an
		// empty string when that value is absent.
		mVideoPublish = new TXUGCPublish(getApplicationContext(), (String) SPUtils.get(this, "operMobile", ""));
		mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
			@Override
			public void onPublishProgress(long uploadBytes, long totalBytes) {
				// The percentage is computed in long arithmetic by multiplying before dividing, so
				// integer division does not round small ratios down to 0. For example, 512 of 2048
				// bytes gives 51200/2048 = 25, shown as 25%.
				int p = (int) ((uploadBytes * 100) / totalBytes);
				pro_v.setCurrent(p);
				pro_tv.setText(p + "%");
			}
			
			@Override
			public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
				vd_up_cl.setVisibility(View.GONE);
				// A retCode of 0 means the upload succeeded. The result is saved in mediaRes
				// before httpSaveVideo reads its videoId and videoURL. Any other code shows
				// descMsg and leaves the post unsaved.
				if (result.retCode == 0) {
					pro_v.setCurrent(0);
					pro_tv.setText(0 + "%");
					mediaRes = result;
					httpSaveVideo();
				} else {
					ToastShow(result.descMsg);
				}
				
			}
		});
		
		// The signature request runs in parallel with the user composing the post. No publish flow
		// waits for it.
		httpTenSignature();
		
		if(videoVo != null) {
			initVideo();
		}
	}
	
	public void initLocation() {
		locationService = BaseApplication.getContext().locationService;
		//获取全局的locationservice实例
		locationService.stop(); //注销掉别的Activity注册的定位监听，再注册新的
		locationService.registerListener(locListener);
		//注册监听
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();
		
		// start is called a second time 500 ms after the first, on the main thread through
		// content_et's handler.
		content_et.postDelayed(new Runnable() {
			@Override
			public void run() {
				locationService.start();
			}
		}, 500);
	}
	
	public void reqPermission( ) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Request code 100 ties this request to the @PermissionSuccess and @PermissionFail
			// methods below. Below API 23 nothing is requested.
			PermissionGen.needPermission(this, 100, permissions);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwarding the result to PermissionGen is what triggers the annotated callback that
		// matches request code 100.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	
	@PermissionSuccess(requestCode = 100)
	public void doSomething(){
		// Once permission is granted, initLocation runs again: it stops the service, registers
		// locListener and starts a new fix.
		initLocation();
	}
	
	@PermissionFail(requestCode = 100)
	public void doFailSomething(){
	}
	
	@OnClick({R.id.cancel_tv, R.id.publish_btn,R.id.add_video_ib,R.id.video_cha,R.id.video_iv,
			R.id.video_play,R.id.publish_city_iv,R.id.publish_city_tv,R.id.publish_open_iv,
			R.id.publish_dtl_distance_right_iv,R.id.publish_dtl_age_right_iv,R.id.cancel_iv,
	})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.cancel_tv:
				finish();
				break;
			case R.id.publish_btn:
				upVideo();
				break;
			case R.id.add_video_ib:
				startActivity(new Intent(this, DymicVideoListActivity.class));
				break;
			case R.id.video_cha:
				// Clearing videoVo makes upVideo refuse to publish until another video is chosen
				// and delivered through getVideoVo.
				videoVo = null;
				publish_video_cl.setVisibility(View.GONE);
				add_video_ib.setVisibility(View.VISIBLE);
				break;
			case R.id.cancel_iv :
				mVideoPublish.canclePublish();
				break;
			case R.id.publish_city_iv:
			case R.id.publish_city_tv:
				Intent intent = new Intent(this, CityListActivity.class);
				startActivity(intent);
				break;
			case R.id.publish_open_iv:
				// Switching location off restores lat and longit from the cached preferences. The
				// cached coordinates are therefore still sent if a fix was ever stored. With no
				// cache both become empty strings, parsing fails, and no coordinates are sent.
				if(ableLoc) {
					ableLoc = false;
					publish_open_iv.setBackgroundResource(R.mipmap.publish_loc_open_nor);
					publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_nor);
					location = null;
					lat = "";
					longit = "";
					String dist = (String) SPUtils.get(this, "linling_dist", "");
					lat = (String) SPUtils.get(this, "linling_earthLat", lat);
					longit = (String) SPUtils.get(this, "linling_earthLng", longit);
					
					publish_dtl_addr_tv.setText(dist);
					
					SYSDiaLogUtils.dismissProgress();
				} else {
					// Switching location on registers the listener again and requests a new fix.
					// The progress dialog stays up until locListener dismisses it.
					ableLoc = true;
					publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_sel);
					publish_open_iv.setBackgroundResource(R.mipmap.publish_loc_open_sel);
					locationService.registerListener(locListener);
					locationService.start();
					SYSDiaLogUtils.showProgressDialog(DymicPublishVideoActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, "定位中...");
				}
				break;
				
			case R.id.publish_dtl_distance_right_iv: {
				if (isSelDistance) {
					publish_distance_iv.setBackgroundResource(R.mipmap.publish_distance_nor);
					publish_dtl_distance_right_iv.setImageResource(R.mipmap.publish_right_nor);
					publish_dtl_distance_tv.setText("");
					isSelDistance = false;
				} else {
					String[] items = {"50及50km以内", "50km以外"};
					OneSelPopup popup = new OneSelPopup(this, new OneSelPopup.LiveCommentSendClick2() {
						@Override
						public void onSendClick2(OneSelPopup popup, String editText1, String editText2, int pos1, int pos2) {
							popup.dismiss();
							publish_distance_iv.setBackgroundResource(R.mipmap.publish_distance_sel);
							publish_dtl_distance_right_iv.setImageResource(R.mipmap.cha);
							publish_dtl_distance_tv.setText(editText1);
							isSelDistance = true;
							// The first option sets the range from 0 to 50000, which is 50 km
							// written as 50 × 1000. The second sets a lower bound of 50000 with an
							// empty upper bound.
							if (pos1 == 0) {
								distanceStart = 0 + "";
								distanceEnd = 50 * 1000 + "";
							} else if (pos1 == 1) {
								distanceStart = 50 * 1000 + "";
								distanceEnd = "";
							}
						}
					}, items);
					popup.setTitle("");
					popup.showReveal();
				}
				
				
				break;
			}
			case R.id.publish_dtl_age_right_iv: {
				
				
				if (isSelAge) {
					publish_age_iv.setBackgroundResource(R.mipmap.publish_age_nor);
					publish_dtl_age_right_iv.setImageResource(R.mipmap.publish_right_nor);
					publish_dtl_age_tv.setText("");
					isSelAge = false;
				} else {
					// Builds 101 labels for the ages 0 through 100, so the index picked in each
					// wheel equals the age in years.
					String[] items = new String[101];
					for (int i = 0; i < items.length; i++) {
						items[i] = i + "岁";
					}
					
					OneSelPopup popup = new OneSelPopup(this, new OneSelPopup.LiveCommentSendClick2() {
						@Override
						public void onSendClick2(OneSelPopup popup, String editText1, String editText2, int pos1, int pos2) {
							// A start age above the end age, for example 30 to 20, shows a toast
							// and keeps the popup open. Equal ages are accepted.
							if(pos1 > pos2) {
								ToastShow("开始年龄不能大于结束年龄");
							} else {
								popup.dismiss();
								publish_age_iv.setBackgroundResource(R.mipmap.publish_age_sel);
								publish_dtl_age_right_iv.setImageResource(R.mipmap.cha);
								publish_dtl_age_tv.setText(pos1 + "岁" + " — " + pos2 + "岁");
								isSelAge = true;
								ageStart = pos1 + "";
								ageEnd = pos2 + "";
							}
						}
					}, items, items);
					popup.showReveal();
				}
				
				break;
			}
			
			default:
				break;
		}
	}
	
	/**
	 * These fields are only read in httpSaveVideo when the matching isSel flag is true, so stale
	 * values left over after deselecting are not sent.
	 */
	private String distanceStart;
	private String distanceEnd;
	private String ageStart;
	private String ageEnd;
	
	/**
	 * Checks that the text is non-empty and a video is attached, then resets and shows the
	 * progress overlay before starting the upload. Completion is reported asynchronously to the
	 * listener set in initData.
	 */
	public void upVideo() {
		String desc = content_et.getText().toString();
		if(TextUtils.isEmpty(desc)) {
			ToastUtils.ToastMessage(this, "请输入动态内容");
			return;
		}
		if(videoVo == null) {
			ToastUtils.ToastMessage(this, "请添加动态视频");
			return;
		}
		pro_v.setCurrent(0);
		pro_tv.setText(0 + "%");
		sts_tv.setText("正在上传视频");
		vd_up_cl.setVisibility(View.VISIBLE);
		TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
		param.signature        = signature;
		param.videoPath        = videoVo.getPath();       // 视频的本地路径
		param.coverPath        = videoVo.getThumbPath();         // 视频的封面路径
		param.enableHttps      = true;                   // 是否启用https
		int result             = mVideoPublish.publishVideo(param);
		// A non-zero return means the upload never started, so the overlay is hidden again and the
		// code is shown to the user.
		if(0 != result){ // 发布启动失败时提示错误码
			vd_up_cl.setVisibility(View.GONE);
			ToastShow("发布失败，错误码：" + result);
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// locationService is only assigned in initLocation, so the null check covers the case
		// where the screen is destroyed before that ran.
		if (locationService != null) {
			locationService.unregisterListener(locListener);
		}
	}
	
	/**
	 * Filled by onPublishComplete just before it calls httpSaveVideo. It holds the uploaded
	 * video's id and URL.
	 */
	private TXUGCPublishTypeDef.TXPublishResult mediaRes;
	private void httpSaveVideo() {
		String title = content_et.getText().toString();
		// The text is checked again because the user can clear it while the upload is running.
		if(TextUtils.isEmpty(title)) {
			ToastUtils.ToastMessage(DymicPublishVideoActivity.this, "请输入动态内容");
			return;
		}
		
		Map<String, Object> map = new HashMap<>();
		map.put("fileId", mediaRes.videoId);
		map.put("hmc", SystemUtil.getSystemModel());
		map.put("videoUrl", mediaRes.videoURL);
		map.put("content", title);
		if(this.cityVo != null) {
			map.put("topicId", cityVo.getId());
		}
		
		// The parsed floats only decide whether coordinates are sent; the original strings are
		// what go into the map. For example, lat 31.2 and longit 121.4 are both sent. Null values
		// throw NullPointerException and empty values throw NumberFormatException, and in both
		// cases the floats stay 0 and the lat and lng keys are omitted.
		float flong = 0;
		float flat = 0;
		try {
			flong = Float.valueOf(DymicPublishVideoActivity.this.longit);
			flat = Float.valueOf(DymicPublishVideoActivity.this.lat);
		} catch (NullPointerException | NumberFormatException e) {
			// 没有可用的定位时不上传经纬度
		}
		if((flong != 0) || (flat != 0)) {
			map.put("lng", longit);
			map.put("lat", lat);
		}
		
		if(isSelDistance) {
			map.put("distanceStart", distanceStart);
			map.put("distanceEnd", distanceEnd);
		}
		if(isSelAge) {
			map.put("ageStart", ageStart);
			map.put("ageEnd", ageEnd);
		}
		
		HttpUtils.okPost(this, Constants.URL_USERACTION_SAVEVIDEO, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String data, Call call, Response response) {
				_ResponseVo resVo = JsonUtil.getObject(data, _ResponseVo.class);
				_ResponseHeadVo res_hd = resVo.getRes_hd();
				// A res_code of 1 means success and closes the screen. Any other code shows the
				// server's message and leaves the post unsaved.
				if (res_hd.getRes_code().equals("1")) {
					ToastUtils.ToastMessage(DymicPublishVideoActivity.this, "发布成功");
					finish();
				} else {
					ToastUtils.ToastMessage(DymicPublishVideoActivity.this, res_hd.getMsg());
				}
			}
			
			@Override
			public void onError(Call call, Response response, Exception e) {
				ToastUtils.ToastMessage(DymicPublishVideoActivity.this, "网络错误");
			}
		});
	}
	
	private void httpTenSignature() {
		
		HashMap<String, Object> map = new HashMap<>();
		
		HttpUtils.okPost(this, Constants.URL_TEN_SIGNATURE, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String data, Call call, Response response) {
				_ResponseVo resVo = JsonUtil.getObject(data, _ResponseVo.class);
				_ResponseHeadVo res_hd = resVo.getRes_hd();
				if (res_hd.getRes_code().equals("1")) {
					try {
						JSONObject object = new JSONObject(data);
						JSONObject res_bd1 = object.getJSONObject("res_bd");
						// The signature is read from the raw JSON's res_bd object, because
						// _ResponseVo is only used to check the header. Any parse error leaves
						// signature unchanged.
						signature = res_bd1.getString("signature");
					} catch (Exception e) {
					
					}
				} else {
					ToastUtils.ToastMessage(DymicPublishVideoActivity.this, res_hd.getMsg());
				}
			}
			
			@Override
			public void onError(Call call, Response response, Exception e) {
			}
		});
	}
	/**
	 * Receives the video posted over EventBus and shows its thumbnail immediately.
	 */
	@Subscribe
	public void getVideoVo(VideoVo vo) {
		videoVo = vo;
		initVideo();
	}
	public void initVideo() {
		add_video_ib.setVisibility(View.GONE);
		publish_video_cl.setVisibility(View.VISIBLE);
		
		int width = getResources().getDimensionPixelSize(R.dimen.x340);
		int height = getResources().getDimensionPixelSize(R.dimen.x244);
		
		// Landscape videos, where width exceeds height, are loaded at x340 by x244. All others use
		// the swapped size, so a 1080×1920 portrait clip loads at x244 by x340.
		if(videoVo.getWidth() > videoVo.getHeight()) {
			Glide.with(BaseApplication.getContext()).load(Uri.fromFile(new File(videoVo.getPath()))).apply(new RequestOptions().override(width, height)).into(video_iv);
		} else {
			Glide.with(BaseApplication.getContext()).load(Uri.fromFile(new File(videoVo.getPath()))).apply(new RequestOptions().override(height, width)).into(video_iv);
		}
	}
}
