/*
 * Shows a card screen with the stored user's avatar, name, address and a QR code. The QR content
 * is built from the user id and fixed text, the same way as on the profile screen. All data is
 * read once in init from UserDao; nothing on this screen changes afterwards.
 */
package com.syritix.studentapp.main.more;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.service.CoachApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxing.encoding.EncodingHandler;

public class ActivityQrcode extends BasicActivity implements IActivity {
	
	private HeadButton headImg;
	private TextView nameTv,areaTv;
	private ImageView qrcodeIv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_qrcode);
		// The title is written directly into the inherited title_tv instead of through setTitle.
		title_tv.setText("二维码名片");
		init();
	}

	public void init() {
		super.init();
		headImg = (HeadButton) findViewById(R.id.headImg);
		nameTv = (TextView) findViewById(R.id.nameTv);
		areaTv = (TextView) findViewById(R.id.areaTv);
		qrcodeIv = (ImageView) findViewById(R.id.qrcodeIv);
		
		User user = UserDao.findUser(this);
		ImageLoader.getInstance().displayImage(user.getAvatar(), headImg, CoachApplication.options);
		nameTv.setText(user.getUserName());
		// A null address leaves the layout's text; the name is set even when it is null.
		if(user.getAddress() != null){
			areaTv.setText(user.getAddress());
		}
		try {
			// The payload matches ActivityProfile, so both screens show the same code for a user.
			// An encoding error is printed, and the image stays empty.
			Bitmap qrcode = EncodingHandler.createQRCode(user.getUserId()+"and123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890", 400);
			qrcodeIv.setImageBitmap(qrcode);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Adds nothing to the base behaviour.
	 */
	public void refresh(Object... param) {
		super.refresh(param);
		
	}

}
