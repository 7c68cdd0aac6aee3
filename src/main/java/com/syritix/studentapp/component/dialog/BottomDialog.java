/*
 * Shows a caller-supplied view inside a full-window popup whose inflated layout adds a title bar
 * and OK and close buttons. The constructor puts the caller's view into the layout's content
 * container, wires the buttons in init and makes the inflated root the popup content. show centres
 * it over a parent view. OK and close notify the optional listener, then dismiss.
 */
package com.syritix.studentapp.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritix.studentapp.R;

public class BottomDialog extends PopupWindow {


    /**
     * Optional; each button handler checks it for null before calling, so the dialog works without
     * one.
     */
    BottomDialogListener listener;
    private View contentView;

    public BottomDialog(View userContentView,Context context){
        // Both dimensions are MATCH_PARENT, so the popup spans its window and the inflated root
        // acts as a backdrop around the caller's view.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View view =  LayoutInflater.from(context).inflate(R.layout.component_bottom_dialog, null);
        LinearLayout contentView = (LinearLayout)view.findViewById(R.id.content);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        userContentView.setLayoutParams(params);
        contentView.addView(userContentView);

        this.contentView = view;

        this.contentView.setClickable(true);
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A clickable view consumes its own taps, so touches on the caller's content stop here
        // instead of reaching the backdrop, whose click listener dismisses the popup.
        userContentView.setClickable(true);
        userContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        init(this.contentView);

        setContentView(this.contentView);


    }


    public void setTitle(String txt){
        TextView txtView =  (TextView)contentView.findViewById(R.id.name);
        txtView.setText(txt);
    }

    public void setTitleGone(){
        RelativeLayout title = (RelativeLayout)contentView.findViewById(R.id.title_bar);
        title.setVisibility(View.GONE);
    }

    public void show(View parent){
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void setListener(BottomDialogListener listener) {
        this.listener = listener;
    }

    private void init(View view){

        TextView okImage = (TextView) view.findViewById(R.id.btn_ok);
        okImage.setClickable(true);
        okImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onOkBtnClick();
                }
                // The listener runs before dismiss, so it can still read state from views inside
                // the popup.
                dismiss();
            }
        });

        TextView closeImage = (TextView) view.findViewById(R.id.btn_close);
        closeImage.setClickable(true);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCloseBtnClick();
                }
                dismiss();
            }
        });

        // The root is the backdrop: a tap that no clickable child consumes dismisses the dialog
        // without notifying the listener.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public interface BottomDialogListener{
        public void onOkBtnClick();

        public void onCloseBtnClick();
    }
}
