/*
 * Wraps one row view and hands out its child views for three book slots (left, center and right)
 * plus a shared selection layout. Each slot has a button, a background layout, a selection image,
 * a name text, a mark text and a bubble text. Every getter looks its view up with findViewById on
 * the first call and caches the reference, so later calls skip the lookup. A null result is not
 * cached, so it is looked up again on the next call.
 */
package com.dradenor.smh.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;

/**
 * 书籍列表布局模板
 */
public class BookListViewHolder {
    /**
     * The row view that every lookup searches; it is set once in the constructor and never
     * replaced.
     */
    private View baseView;
    
    /**
     * Cached view references start null and are filled by the matching getter on first use.
     */
    private Button buttonleft;
    private Button buttoncenter;
    private Button buttonright;
    
    private LinearLayout layoutleft;
    private LinearLayout layoutcenter;
    private LinearLayout layoutright;
    
    private LinearLayout xuanzhong;
    private ImageView shujiazhengli_ImagexuanzheLeft;
    private ImageView shujiazhengli_ImagexuanzheCenter;
    private ImageView shujiazhengli_ImagexuanzheRight;
    
    private TextView rightname;
    private TextView centername;
    private TextView leftname;
    
    private TextView rightmark;
    private TextView centermark;
    private TextView leftmark;
    
    //气泡
    private TextView qipao1;
    private TextView qipao2;
    private TextView qipao3;
    
    /**
     * Stores the view only; no lookup happens until a getter is first called.
     */
    public BookListViewHolder(View view){
        this.baseView=view;
    }
    
    /**
     * Left slot button, resolved from button_1; the center and right getters follow the same
     * pattern with button_2 and button_3.
     */
    public Button getButtonLeft() { 
        if(buttonleft==null){
            buttonleft=(Button)baseView.findViewById(R.id.button_1);
        }
        return buttonleft; 
    }
    
    public Button getButtonCenter() {
        if(buttoncenter==null){
            buttoncenter=(Button)baseView.findViewById(R.id.button_2);
        }
         return buttoncenter; 
    }
    
    public Button getButtonRight() { 
        if(buttonright==null){
            buttonright=(Button)baseView.findViewById(R.id.button_3);
        }
         return buttonright; 
    }
    
    /**
     * Background layouts for the three slots map to the button_1_bg, button_2_bg and button_3_bg
     * ids in left, center, right order.
     */
    public LinearLayout getLayoutLeft() {
        if(layoutleft==null){
            layoutleft=(LinearLayout)baseView.findViewById(R.id.button_1_bg);
        }
         return layoutleft; 
    }
    public LinearLayout getLayoutCenter() { 
        if(layoutcenter==null){
            layoutcenter=(LinearLayout)baseView.findViewById(R.id.button_2_bg);
        }
         return layoutcenter;
    }
    
    public LinearLayout getLayoutRight() { 
        if(layoutright==null){
            layoutright=(LinearLayout)baseView.findViewById(R.id.button_3_bg);
        }
         return layoutright; 
    }
    
    /**
     * Returns the single shared layout found by the shujiazhengli_xuanzhe id, cached like the slot
     * views.
     */
    public LinearLayout getxuanzhong()
    {
    	if(xuanzhong==null){
    		xuanzhong=(LinearLayout)baseView.findViewById(R.id.shujiazhengli_xuanzhe);
        }
         return xuanzhong; 
    }
    
    /**
     * The numbered image getters map 1, 2 and 3 to the left, center and right ids they resolve.
     */
    public ImageView getimagexuanzhong1()
    {
    	if(shujiazhengli_ImagexuanzheLeft==null){
    		shujiazhengli_ImagexuanzheLeft=(ImageView)baseView.findViewById(R.id.shujiazhengli_ImagexuanzheLeft);
        }
         return shujiazhengli_ImagexuanzheLeft;
    }
    
    public ImageView getimagexuanzhong2()
    {
    	if(shujiazhengli_ImagexuanzheCenter==null){
    		shujiazhengli_ImagexuanzheCenter=(ImageView)baseView.findViewById(R.id.shujiazhengli_ImagexuanzheCenter);
        }
         return shujiazhengli_ImagexuanzheCenter; 
    }
    
    public ImageView getimagexuanzhong3()
    {
    	if(shujiazhengli_ImagexuanzheRight==null){
    		shujiazhengli_ImagexuanzheRight=(ImageView)baseView.findViewById(R.id.shujiazhengli_ImagexuanzheRight);
        }
         return shujiazhengli_ImagexuanzheRight; 
    }
    
    /**
     * The bubble text getters resolve the qipao1, qipao2 and qipao3 ids, each cached separately.
     */
    public TextView getimageqipao1()
    {
    	if(qipao1==null){
    		qipao1=(TextView)baseView.findViewById(R.id.qipao1);
        }
         return qipao1;
    }
    public TextView getimageqipao2()
    {
    	if(qipao2==null){
    		qipao2=(TextView)baseView.findViewById(R.id.qipao2);
        }
         return qipao2; 
    }
    
    public TextView getimageqipao3()
    {
    	if(qipao3==null){
    		qipao3=(TextView)baseView.findViewById(R.id.qipao3);
        }
         return qipao3; 
    }

    /**
     * The name and mark getters for each slot resolve the rightbook, centerbook and leftbook name
     * and mark ids respectively.
     */
    public TextView getRightName() {
        if(rightname==null){
            rightname=(TextView)baseView.findViewById(R.id.rightbookname);
        }
        return rightname;
    }

    public TextView getRightMark() {
        if(rightmark==null){
            rightmark=(TextView)baseView.findViewById(R.id.rightbookmark);
        }
        return rightmark;
    }

    public TextView getCenterName() {
        if(centername==null){
            centername=(TextView)baseView.findViewById(R.id.centerbookname);
        }
        return centername;
    }

    public TextView getCenterMark() {
        if(centermark==null){
            centermark=(TextView)baseView.findViewById(R.id.centerbookmark);
        }
        return centermark;
    }

    public TextView getLeftName() {
        if(leftname==null){
            leftname=(TextView)baseView.findViewById(R.id.leftbookname);
        }
        return leftname;
    }

    public TextView getLeftMark() {
        if(leftmark==null){
            leftmark=(TextView)baseView.findViewById(R.id.leftbookmark);
        }
        return leftmark;
    } 
  
}
