/*
 * Builds the form for publishing a listing: title, price, a three-level category, district,
 * condition, contact, phone, details and up to five gallery images. onCreate wires the views,
 * attaches one selection listener per spinner and hands loadTypesCallback to runSendTask.
 * loadTypes, loadDistricts and loadXinjiu fill the option lists, each with a "请选择" placeholder
 * first. The title-bar action and the spinner listeners are separate classes built with this
 * activity, and submit validates every field before handing submitCallback to runSendTask. Picked
 * images are kept as PhotoItems in imageItems beside their ImageViews in imageContainer, and their
 * bitmaps are recycled in onDestroy.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.model.PhotoItem;
import cn.com.zalmebex.client.model.Region;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.AreaNode;
import cn.com.zalmebex.client.util.BitmapUtil;
import cn.com.zalmebex.client.util.DictionaryLoader;
import cn.com.zalmebex.client.vo.XinjiuInfo;
import cn.com.zalmebex.client.widget.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布信息填写
 * 
 */
public class MyPublishActivity extends BaseRecordActivity {
	private EditText titleEdit;
	private EditText priceEdit;
	Spinner spinnerType1;
	Spinner spinnerType2;
	Spinner spinnerType3;
	Spinner spinnerLocation;
	Spinner spinnerOlder;
	private EditText contactEdit;
	private EditText phoneEdit;
	LinearLayout imageContainer;
	private EditText contentEdit;
	private Button uploadButton;

	List<AreaNode> typeList = null;
	List<AreaNode> subTypeList = null;
	List<AreaNode> thirdTypeList = null;

	private AreaNode defaultType = null;
	/**
	 * The node is created on the first call and then reused, so every caller gets the same
	 * placeholder node named "请选择".
	 */
	public AreaNode getDefaultType() {
		if (defaultType == null) {
			defaultType = new AreaNode();
			defaultType.setName("请选择");
		}
		return defaultType;
	}

	/**
	 * Index i in districtNames and xinjiuNames matches index i-1 in districtList and xinjiuList,
	 * because "请选择" is inserted at position 0. The name lists are never cleared, so loading twice
	 * duplicates the entries.
	 */
	List<Region> districtList = null;
	List<String> districtNames = new ArrayList<String>();
	List<XinjiuInfo> xinjiuList = null;
	List<String> xinjiuNames = new ArrayList<String>();

	// 要提交至服务器的参数
	String type1 = null;
	String type2 = null;
	/**
	 * No method in this class assigns productType, location or xinjiu; they start null, and submit
	 * will not send while any of them is empty.
	 */
	String productType = null;
	String location = null;
	String xinjiu = null;
	String title = null;
	String price = null;
	String contact = null;
	String phone = null;
	String content = null;

	// 图片列表
	List<PhotoItem> imageItems = new ArrayList<PhotoItem>();

	// work threads
	private TaskCallback loadTypesCallback = new PublishInitCallback(MyPublishActivity.this);
	private TaskCallback submitCallback=new PublishSubmitCallback(MyPublishActivity.this);

	private void initTitleBar() {
		// The submit icon goes on the title bar as an action backed by PublishClickListener.
		getTitleBar().addAction(new ActionItem(R.drawable.btn_submit, new PublishClickListener(MyPublishActivity.this)));
	}

	private void initViews() {
		titleEdit = (EditText) findViewById(R.id.et_publish_title);
		priceEdit = (EditText) findViewById(R.id.et_publish_price);
		spinnerType1 = (Spinner) findViewById(R.id.sp_type_1);
		spinnerType2 = (Spinner) findViewById(R.id.sp_type_2);
		spinnerType3 = (Spinner) findViewById(R.id.sp_type_3);
		spinnerLocation = (Spinner) findViewById(R.id.sp_location);
		contactEdit = (EditText) findViewById(R.id.et_publish_contact);
		phoneEdit = (EditText) findViewById(R.id.et_publish_phone);
		spinnerOlder = (Spinner) findViewById(R.id.sp_older);
		contentEdit = (EditText) findViewById(R.id.et_publish_content);
		uploadButton = (Button) findViewById(R.id.btn_publish_upload);
		imageContainer = (LinearLayout) findViewById(R.id.layout_image_container);

		// The activity itself is the click listener, and onClick only reacts to this upload
		// button.
		uploadButton.setOnClickListener(MyPublishActivity.this);
	}

	private void initSpinnerListeners() {
		spinnerType1.setOnItemSelectedListener(new PublishCategorySelectListener(MyPublishActivity.this));
		spinnerType2.setOnItemSelectedListener(new PublishSubCategorySelectListener(MyPublishActivity.this));
		spinnerType3
				.setOnItemSelectedListener(new PublishThirdCategorySelectListener(MyPublishActivity.this));
		spinnerLocation.setOnItemSelectedListener(new PublishDistrictSelectListener(MyPublishActivity.this));
		spinnerOlder.setOnItemSelectedListener(new PublishXinjiuSelectListener(MyPublishActivity.this));
	}

	final void submit() {
		// When the network is unavailable, nothing is read or sent and this method shows no
		// message.
		if (AppUtils.isNetworkAvailable(MyPublishActivity.this)) {
			// Fields are checked in form order, and the first empty one shows a toast and stops.
			// Each text field is trimmed into its member as it is reached, so a failure leaves
			// later members holding earlier values. For example, a title of "  " trims to empty
			// and stops before price is read.
			title = titleEdit.getText().toString().trim();
			if (TextUtils.isEmpty(title)) {
				AppUtils.showToast(MyPublishActivity.this, "请输入标题");
				return;
			}
			price = priceEdit.getText().toString().trim();
			if (TextUtils.isEmpty(price)) {
				AppUtils.showToast(MyPublishActivity.this, "请输入价格");
				return;
			}
			if (TextUtils.isEmpty(productType)) {
				AppUtils.showToast(MyPublishActivity.this, "请选择商品类型");
				return;
			}
			if (TextUtils.isEmpty(location)) {
				AppUtils.showToast(MyPublishActivity.this, "请选择地区");
				return;
			}
			contact = contactEdit.getText().toString().trim();
			if (TextUtils.isEmpty(contact)) {
				AppUtils.showToast(MyPublishActivity.this, "请输入联系人");
				return;
			}
			phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				AppUtils.showToast(MyPublishActivity.this, "请输入联系人电话");
				return;
			}
			if (TextUtils.isEmpty(xinjiu)) {
				AppUtils.showToast(MyPublishActivity.this, "请选择商品新旧度");
				return;
			}
			content = contentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				AppUtils.showToast(MyPublishActivity.this, "请输入商品详情");
				return;
			}
			// This is reached only when all eight fields are non-empty.
			runSendTask(submitCallback,null);
		}
	}

	final void loadTypes() {
		typeList = DictionaryLoader.getCategories();
		if (typeList != null) {
			// The placeholder goes at index 0 and shifts the categories up by one; a null result
			// leaves typeList null with no placeholder.
			typeList.add(0, getDefaultType());
		}
	}

	final void loadDistricts() {
		// Districts are the children of the region code currently held in settingsStore.
		districtList = cityManager.listAreasByParent(settingsStore.getRegionCode());
		if (districtList != null) {
			for (Region item : districtList) {
				districtNames.add(item.getName());
			}
		}
		// The placeholder is added even when districtList is null, so districtNames always has at
		// least one entry.
		districtNames.add(0, "请选择");
	}

	final void loadXinjiu() {
		// This follows the same pattern as loadDistricts: names keep the list's order, and the
		// placeholder is inserted in front afterwards.
		xinjiuList = DictionaryLoader.getConditionInfos();
		if (xinjiuList != null) {
			for (XinjiuInfo item : xinjiuList) {
				xinjiuNames.add(item.getName());
			}
		}
		xinjiuNames.add(0, "请选择");
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_publish;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "发布信息填写";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 matches the picker started in onClick.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// 从系统表库里取回图片路径
			Uri mImageCaptureUri = data.getData();
			// A result without a URI is ignored silently.
			if (mImageCaptureUri != null) {
				// The content URI is turned into a file path because both the duplicate check and
				// the bitmap decode work on paths.
				String imagepath = AppUtils.getRealPathFromUri(MyPublishActivity.this,
						mImageCaptureUri);
				// Duplicates are detected by file path, compared against each item's path.
				boolean isDuplicate = false;
				for (PhotoItem item : imageItems) {
					if (imagepath.equals(item.getPath())) {
						isDuplicate = true;
						break;
					}
				}
				if (isDuplicate) {
					AppUtils.showToast(MyPublishActivity.this, "不能重复添加图片");
				} else {
					// The decoded bitmap is kept in the PhotoItem and recycled in onDestroy.
					Bitmap bitmap = BitmapUtil.decodeSampledFile(imagepath);
					PhotoItem item = new PhotoItem(imagepath, bitmap);
					ImageView vimage = new ImageView(MyPublishActivity.this);
					vimage.setImageBitmap(item.getBitmap());
					// The PhotoItem is stored as the view's tag, so code that holds only the view,
					// such as a long-click handler, can reach its item.
					vimage.setTag(item);
					vimage.setOnLongClickListener(new PublishImageLongClickListener(MyPublishActivity.this));

					// 添加到最后边
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							150,
							LinearLayout.LayoutParams.MATCH_PARENT);
					// Width 150 and the margins of 10 are pixel values. The margins are set on a
					// copy made through the MarginLayoutParams constructor, giving each thumbnail
					// 10 px on both sides, so neighbouring thumbnails sit 20 px apart.
					LinearLayout.LayoutParams childparams = new LinearLayout.LayoutParams(
							(ViewGroup.MarginLayoutParams) params);
					childparams.setMargins(10, 0, 10, 0);
					imageContainer.addView(vimage, childparams);
					// The item and its view are appended together, which keeps imageItems in the
					// same order as imageContainer's children.
					imageItems.add(item);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_publish_upload:
			// Five images is the cap: with five already added, size 5 > 4 shows the toast, and
			// with four the picker opens for the fifth.
			if (imageItems.size() > 4) {
				AppUtils.showToast(MyPublishActivity.this, "最多可以上传5张图片");
			} else {
				// 提示用户从相册中选择图片
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, " 选择图片 "), 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setChatListViewShow(false);

		initTitleBar();

		initViews();

		initSpinnerListeners();

		// 初始化
		runSendTask(loadTypesCallback, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (PhotoItem item : imageItems) {
			// The isRecycled check keeps a bitmap from being recycled twice, and the null check
			// covers items that hold no bitmap.
			if (item.getBitmap() != null && !item.getBitmap().isRecycled()) {
				item.getBitmap().recycle();
			}
		}
	}

}
