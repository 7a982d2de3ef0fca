/*
 * Binds each GiftList item to a newly inflated row for a list view. One text view shows the pack
 * name and another shows the pack introduction, with both view ids looked up by name through
 * MResource on each call.
 */
package com.example.xykjsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.domain.base.GiftList;

import java.util.List;

public class GiftListAdapter extends ArrayAdapter<GiftList>{
	private int resourceId;
	private Context mContext;
	
	
	
	
	public GiftListAdapter(Context context, int textViewResourceId,List<GiftList> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
		mContext = context;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftList list = getItem(position);// 获取当前项的实例
		View view;

		// Every call inflates a new row from the layout id given to the constructor. That layout
		// must contain both named text views, because the lookups below expect them.
		view = LayoutInflater.from(getContext()).inflate(resourceId, null);// 实如化一个对象
		// 取出控件
		TextView gname = (TextView) view.findViewById(MResource.getIdByName(getContext(), "id", "sdk_txt_giftname"));
		gname.setText(list.getPack_name());
		TextView sname = (TextView) view.findViewById(MResource.getIdByName(getContext(), "id", "sdk_txt_giftcontent"));
		sname.setText(list.getPack_introduce());
		
		
		return view;

	}

}
