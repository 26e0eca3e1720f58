/*
 * Binds a list of BookItem rows, each showing a cover button, an update flag, the author, the
 * title and a reading progress bar with its percentage text. getView inflates rows from the layout
 * id given to the constructor and caches the child views in a ViewHolder kept in the row's tag, so
 * recycled rows skip the lookups. Any item whose name is "add" is drawn as an add button alone.
 * Every cover button gets the listener set through setButtonOnTouchListener and carries its
 * BookItem as its tag, so the listener can tell which book was touched.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;
import com.dradenor.smh.util.ImageUtil;

import java.util.List;

public class QFBookListAdapter2 extends ArrayAdapter<BookItem>{
	/**
	 * Layout resource inflated for each new row; the base ArrayAdapter gets 0 instead, since
	 * getView does all inflation itself.
	 */
	private int resXmlId;

    /**
     * Attached to every row's cover button when the row is bound, so it must be set before rows
     * are shown; rows bound earlier keep whatever listener was set then.
     */
    View.OnTouchListener buttonOnTouchListener;

	private LayoutInflater mInflater;
	private static final Rect Rect = null;
	private Button first;

	
	//构造函数
	//@param context
	//@param objects
	//@param resId

    public QFBookListAdapter2(Context context, List<BookItem> objects, int resId) {
        super(context, 0, objects);
        
        this.resXmlId = resId;

        mInflater = LayoutInflater.from(context);

    }

    public void setButtonOnTouchListener(
    		View.OnTouchListener buttonOnTouchListener) {
    	this.buttonOnTouchListener = buttonOnTouchListener;
	}

    public Button getFirstButton(){
		return first;
    }

    

    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is being recycled, so the row is inflated and its
		// children are looked up once and stored in the tag.
		if (convertView==null) {
			convertView=mInflater.inflate(resXmlId, null);
			holder = new ViewHolder();

		    holder.btn = (Button) convertView.findViewById(R.id.button_1);
		    holder.ivFlag = (ImageView) convertView.findViewById(R.id.update_icon);
            holder.pb = (ProgressBar) convertView.findViewById(R.id.pd);
            holder.bookauthor  = (TextView) convertView.findViewById(R.id.bookauthor);
            holder.bookname  = (TextView) convertView.findViewById(R.id.bookname);
            holder.bookmark  = (TextView) convertView.findViewById(R.id.bookmark);
  		    
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

        BookItem courseItem = getItem(position);
        Context context = this.getContext();
        String bookname = courseItem.getBookname();
        // An item named "add" stands for the add-book button: only the button is shown, with the
        // add image as its background.
        if ("add".equals(bookname)) { // 书架添加书籍按钮
		    holder.btn.setBackgroundResource(R.drawable.add);
	        holder.btn.setOnTouchListener(this.buttonOnTouchListener);
	        holder.btn.setTag(courseItem);
	        
		    // Rows are recycled, so both branches set every child explicitly; otherwise a row
		    // reused from a book would still show that book's text and progress here.
		    holder.ivFlag.setVisibility(View.GONE);
	        
            holder.bookauthor.setVisibility(View.GONE);
            holder.pb.setVisibility(View.GONE);
            holder.bookname.setVisibility(View.GONE); 
            holder.bookmark.setVisibility(View.GONE); 


        }else{

		    holder.ivFlag.setVisibility(View.VISIBLE);

		    // The update flag shows only when getRecentlyUpdated is exactly "1"; any other value,
		    // including null, hides it.
		    if ("1".equals(courseItem.getRecentlyUpdated())) {
			    holder.ivFlag.setVisibility(View.VISIBLE);	
			}else{
			    holder.ivFlag.setVisibility(View.GONE);
			}
		        
            // Restores the children that a reused "add" row left hidden.
            holder.bookauthor.setVisibility(View.VISIBLE);
            holder.pb.setVisibility(View.VISIBLE);
            holder.bookname.setVisibility(View.VISIBLE); 
            holder.bookmark.setVisibility(View.VISIBLE); 
            
            holder.bookauthor.setText("作者:" + courseItem.getAuthor());
            // With max 100 the progress value is a whole percent; a missing bookmark or missing
            // percent shows 3%.
            holder.pb.setMax(100);
            holder.pb.setProgress(30);
            BookMarkListItem currentreading=BookManager.getInstance().getCurrentReadingkMark(courseItem);
            if (currentreading==null || currentreading.getPercent()==null) {
            	holder.bookmark.setText("已阅3%");
            	holder.pb.setProgress(3);  
            }else{
            	holder.bookmark.setText("已阅"+currentreading.getPercent());
            	// The percent string is expected to end in one extra character such as "%":
            	// "45.6%" drops its last character, parses to 45.6 and is truncated to 45.
            	String per = currentreading.getPercent();
            	holder.pb.setProgress((int) Float.parseFloat(per.substring(0,per.length()-1)));  
            	
            }
            holder.bookname.setText(courseItem.getBookname());  
            
            holder.btn.setOnTouchListener(this.buttonOnTouchListener);
            // The tag carries the BookItem so the shared touch listener can tell which book was
            // touched.
            holder.btn.setTag(courseItem); 
            
            // Cover source order: a non-empty local image path is decoded from the file that
            // BookManager resolves; otherwise a network URL is shown through ImageUtil; otherwise
            // the default cover is used.
            try {
				if (courseItem.getImgUrl()!=null && courseItem.getImgUrl().length()>0) {  
			    	String file=BookManager.getInstance().getImageFullPath(courseItem.getImgUrl());
					Bitmap bm=BookManager.getInstance().decodeBitmap(file);
					holder.btn.setBackgroundDrawable(new BitmapDrawable(bm));
				}else{   
					if (courseItem.getImgneturl()!=null) {
					    ImageUtil.displayBackground(courseItem.getImgneturl(), holder.btn);
					}else{
					    holder.btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_cover));       
					}
				
					
				}

			} catch (Exception e) {
				// If any step above throws, the cover comes from the network URL instead:
				// saveImageFromUrl is given the name bookid plus ".jpg", and the image is loaded
				// synchronously for the background.
				BookManager.getInstance().getFileAccessor().saveImageFromUrl(courseItem.getImgneturl(), courseItem.getBookid()+".jpg");  
                
                holder.btn.setBackgroundDrawable(new BitmapDrawable(ImageUtil.imageLoader.loadImageSync(courseItem.getImgneturl())));
					
			}
            
        }
	
		return convertView;
	}
	
	//缓存中间变量
	static class ViewHolder{
		Button btn;
	    ImageView ivFlag;
        ProgressBar pb;
        TextView bookauthor;
        TextView bookname;
        TextView bookmark;
        
	}

}
