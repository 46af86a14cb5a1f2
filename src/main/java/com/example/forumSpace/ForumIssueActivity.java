/*
 * Composes and submits a new post with text, optional photos, a location and a shared favorite. As
 * the user types, the editor highlights #...# topics and shows a character count. Toolbar toggles
 * show or hide the photo grid, the location and the share card. publish uploads compressed photos
 * first when the photo toggle is on and images exist, then submitPost sends the text, the returned
 * photo names and the extracted hashtags. The loading dialog opens in publish and closes when the
 * final request succeeds or when either request fails.
 */
package com.example.forumSpace;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.Addess.LocationBean;
import com.example.ksbk.mybaseproject.Bean.market.Favorite;
import com.example.ksbk.mybaseproject.UI.AddImageView;
import com.example.ksbk.mybaseproject.UI.CheckableImageButton;
import com.example.ksbk.mybaseproject.Util.ImageUtils;
import com.example.ksbk.mybaseproject.Util.PhotoPicker;
import com.example.ksbk.mybaseproject.location.LocationHelper;
import com.example.ksbk.mybaseproject.market.Favorite.FavoriteActivity;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.LoadingDialogUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发帖
 */
public class ForumIssueActivity extends BasicActivity {


	@BindView(R.id.forum_addimage)
	AddImageView forumAddimage;
	@BindView(R.id.forum_location)
	CheckableImageButton forumLocation;
	@BindView(R.id.forum_edittext)
	EditText forumEdittext;
	@BindView(R.id.forum_address)
	TextView forumAddress;
	@BindView(R.id.forum_pic)
	CheckableImageButton forumPic;
	@BindView(R.id.forum_key)
	CheckableImageButton forumKey;
	@BindView(R.id.forum_text_num)
	TextView forumTextNum;
	@BindView(R.id.share_del)
	ImageView shareDel;
	@BindView(R.id.forum_link)
	CheckableImageButton forumLink;
	@BindView(R.id.share_pic)
	ImageView sharePic;
	@BindView(R.id.share_name)
	TextView shareName;
	@BindView(R.id.share_link)
	TextView shareLink;

	@BindView(R.id.share_item)
	FrameLayout shareItem;


	LocationHelper locationClient;
	/**
	 * Set only after a successful location fix and cleared when location is switched off;
	 * submitPost sends coordinates only when it is non-null.
	 */
	LocationBean location;
	/**
	 * The favorite chosen for sharing. It is set from the activity result and cleared by
	 * share_del, and null means no share parameter is sent.
	 */
	Favorite favorite;
	PhotoPicker imagePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_issue);
		ButterKnife.bind(this);
		initToolbar(R.string.zone_submit_post, true);
		initEditor();
		locationClient = new LocationHelper(this);
		imagePicker = new PhotoPicker(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the submit action, and onOptionsItemSelected matches on that id to call
		// publish.
		menu.add(0, 1, 0, R.string.zone_submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == 1) {
			publish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initEditor() {
		forumAddimage.setup(this, 9, 3, true);

		forumEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 颜色匹配并设置
				ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
				for (int j = 0; j < spans.length; j++) {
					s.removeSpan(spans[j]);
				}
				// 正则匹配已输入内容
				Pattern p = Pattern.compile("#[^#]+#");
				Matcher m = p.matcher(s.toString());
				while (m.find()) {
					s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), m.start(), m
							.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// 设置输入字数
				forumTextNum.setText(String.format("%d/140", s.length()));
			}
		});
	}

	private void showShareCard() {

		// Fills the share card only when a favorite is set.
		if (favorite != null) {
			Glide.with(context).load(favorite.getThumb()).into(sharePic);
			shareName.setText(favorite.getName());
			shareLink.setText(favorite.getUrl());
		}

	}

	private void publish() {
		final String content = forumEdittext.getText().toString();
		// Empty text stops the submit before any dialog or request; text made only of whitespace
		// still passes.
		if (content.isEmpty()) {
			return;
		}
		LoadingDialogUtil.show("", false);
		// Photos are uploaded only when the photo toggle is checked and at least one image is
		// chosen; otherwise an empty photo list is sent.
		if (forumPic.isChecked() && (forumAddimage.getPathList().size() != 0)) {
			RequestBuilder builder = ApiRequests.thumbUploadRequest(context, false);
			for (String path : forumAddimage.getPathList()) {
				// Each image is decoded sampled to 400 by 400, passed through compressToSize with
				// 200, and added under thumb[].
				byte[] compress = ImageUtils.compressToSize(ImageUtils.decodeSampled(path, 400, 400), 200)
						.toByteArray();
				builder.addFileParam("thumb[]", new byte[][]{compress});
			}
			builder.upload(new ApiRequests.ApiCallback() {
				@Override
				public void onSuccess(String result) {
					//解析photos
					List<String> photos = JsonParser.parseListField(result, "thumb", String.class);
					// Hashtags come from the text captured when publish started, not from the
					// editor's current contents.
					List<String> themes = HashtagUtil.extractHashtags(content);
					submitPost(photos, themes, content);
				}

				@Override
				public void onFault(String code, String reason) {
					// The dialog is closed here because no post request follows a failed upload.
					super.onFault(code, reason);
					LoadingDialogUtil.dismiss();
				}
			});
		} else {
			List<String> themes = HashtagUtil.extractHashtags(content);
			submitPost(new ArrayList<String>(), themes, content);
		}
	}

	private void submitPost(List<String> photos, List<String> themes, String content) {
		// Photos and themes are sent as string arrays, and the share and location parameters are
		// added only when those values exist.
		RequestBuilder builder = createRequest("Discuz/Forum/posting", false)
				.addParam("content", content)
				.addParam("thumb", photos.toArray(new String[0]))
				.addParam("theme", themes.toArray(new String[0]));
		if (favorite != null) {
			builder.addParam("share", favorite.getId());
		}
		if (location != null) {
			builder.addParam("location", location.getLocation())
					.addParam("longitude", String.valueOf(location.getLongitude()))
					.addParam("latitude", String.valueOf(location.getLatitude()));
		}
		builder.execute(new ApiRequests.ApiCallback() {
			@Override
			public void onSuccess(String result) {
				ToastUtil.show(context, R.string.submit_success);
				LoadingDialogUtil.dismiss();
				// The screen closes only after the server accepts the post; on a fault it stays
				// open with the text intact.
				finish();
			}

			@Override
			public void onFault(String code, String reason) {
				super.onFault(code, reason);
				LoadingDialogUtil.dismiss();
			}
		});
	}


	@OnClick({R.id.forum_location, R.id.forum_pic, R.id.forum_key, R.id.forum_link, R.id.share_del})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.forum_location:
				// The checked state is read before toggling, so checked means location was on and
				// is now being switched off.
				if (forumLocation.isChecked()) {
					locationClient.stop();
					location = null;
					forumAddress.setText("");
				} else {
					locationClient.start(locationListener);
				}
				forumLocation.toggle();
				break;
			case R.id.forum_pic:
				if (forumPic.isChecked()) {
					forumAddimage.setVisibility(View.GONE);
				} else {
					forumAddimage.setVisibility(View.VISIBLE);
				}
				forumPic.toggle();
				break;
			case R.id.forum_key:
				int index = forumEdittext.getSelectionStart();
				Editable editable = forumEdittext.getText();
				// Inserts "# #" at the cursor and selects the middle space so that typing replaces
				// it. With the cursor at 5, the selection is 6 to 7.
				editable.insert(index, "# #");
				forumEdittext.setSelection(index + 1, index + 2);
				break;
			case R.id.forum_link:
				if (forumLink.isChecked()) {
					shareItem.setVisibility(View.GONE);
				} else {
					shareItem.setVisibility(View.VISIBLE);
					// The favorite picker opens only when nothing is chosen yet; an existing
					// favorite is simply shown again.
					if (favorite == null) {
						FavoriteActivity.start(this, 1);
					}
				}
				forumLink.toggle();
				break;
			case R.id.share_del:
				shareItem.setVisibility(View.GONE);
				favorite = null;
				showShareCard();
				break;
		}
	}

	BDLocationListener locationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(final BDLocation location) {
			//Receive Location
			locationClient.stop();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// If the user switched location off before the fix arrived, the result is
					// dropped.
					if (!forumLocation.isChecked()) {
						return;
					}
	                        /*
	                         * 此处定位获取精确到市级别
	                         */
					if (location.getLocType() == BDLocation.TypeGpsLocation || location
							.getLocType() == BDLocation.TypeNetWorkLocation || location
							.getLocType() == BDLocation.TypeOffLineLocation) {
						ForumIssueActivity.this.location = new LocationBean();
						// The location text joins country and city with a middle dot, as in
						// country·city.
						ForumIssueActivity.this.location.setLocation(location.getCountry() + "·" + location.getCity());
						ForumIssueActivity.this.location.setLongitude((float) location.getLongitude());
						ForumIssueActivity.this.location.setLatitude((float) location.getLatitude());
						ForumIssueActivity.this.forumAddress.setText(ForumIssueActivity.this.location.getLocation());
					} else {
						forumAddress.setText(R.string.zone_location_fail);
					}
				}
			});
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A Favorite is read only with RESULT_OK and request code 811. Every result is also passed
		// to the photo picker, which returns either paths or null.
		if (resultCode == RESULT_OK && requestCode == 811) {
			favorite = (Favorite) data.getSerializableExtra("favorite");
			showShareCard();
		}
		List<String> paths = imagePicker.handleResult(requestCode, resultCode, data);
		if (forumAddimage != null && paths != null) {
			forumAddimage.setPathList(paths);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates in case a request is still running when the screen closes.
		locationClient.stop();
	}
}
