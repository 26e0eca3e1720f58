/*
 * Lets the user browse folders under the external storage path and open text books from them.
 * onCreate lists the storage root through the book manager's file accessor. Each tap on a folder
 * fetches that folder's listing, adds navigation entries when below the root, and swaps it into
 * showList, the list the adapter shares, through putShowList. Tapping a .txt or .ssy file builds a
 * local BookItem and starts ContentActivity with it. fileItem holds the last tapped entry and
 * courseInfo the last folder listing fetched.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.FileListAdapter;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.DisplayInfo;
import com.dradenor.smh.book.vo.FileListItem;

import java.util.ArrayList;
import java.util.List;

public class FileActivity extends BaseActivity implements
        AbsListView.OnScrollListener {
    RelativeLayout back;
    TextView title;
    FileListItem fileItem;
    FileListItem parentItem;
    private LinearLayout loadingLayout;
    private DisplayInfo courseInfo;

    private int pageNumber = 1;
    private FileListAdapter adapter;
    /**
     * Backing list handed to FileListAdapter; putShowList refills it in place, so the adapter
     * keeps the same reference.
     */
    private List<FileListItem> showList = new ArrayList<FileListItem>();
    private ListView listView;
    FileListItem rootItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.courselist);
        courseInfo = (DisplayInfo) getIntent().getSerializableExtra(
                "DisplayInfo_Key");
        // A folder entry for the storage root whose name and path are both the root path; the
        // first tap replaces it.
        fileItem = new FileListItem();
        fileItem.setFileName(BookManager.getInstance().getFileAccessor()
                .getExternalStorePath());

        fileItem.setFilePath(fileItem.getFileName());
        fileItem.setIsFolder(true);

        back = (RelativeLayout) findViewById(R.id.local_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FileActivity.this.finish();

            }
        });
        listView = (ListView) this.findViewById(R.id.course_list);
        listView.setBackgroundColor(0xFF36FF);
        List<FileListItem> courseList = null;
        // Any failure while reading the root leaves courseList null, so the list gets no adapter
        // or listeners and stays empty.
        try{
            courseInfo = BookManager.getInstance().getFileAccessor().getFileInfo(BookManager.getInstance().getFileAccessor().getExternalStorePath());
            courseList = courseInfo.getFileList();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (courseList != null && courseList.size() != 0) {
            // title is only looked up here, so the click listener, which writes to it, is
            // registered only when the root listing is non-empty.
            title = (TextView) findViewById(R.id.User_name);
            title.setText(BookManager.getInstance().getFileAccessor().getExternalStorePath());
            putShowList(courseList);

            adapter = new FileListAdapter(this, showList,
                    R.layout.courselist_row);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(listViewOnItemClickListener);
            listView.setOnScrollListener(this);
        }

    }

    /**
     * listViewOnItemclickListener
     *
     */
    private AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {

            // The tapped entry replaces fileItem, so the steps below and the next tap see the new
            // selection.
            fileItem = (FileListItem) ((Adapter) adapterView.getAdapter())
                    .getItem(position);

            if (fileItem != null) {
                if (fileItem.isFolder()) {
                    // localpath is the storage root; comparing the tapped path with it decides
                    // whether navigation entries are added.
                    String localpath = BookManager.getInstance().getFileAccessor().getExternalStorePath();
                    setTitle(fileItem.getFilePath());
                    String t = fileItem.getFilePath();
                    // Long paths are cut for the title bar, e.g. "/storage/emulated/0" keeps its
                    // first 8 characters and becomes "/storage...".
                    if (t.length() > 8)
                        t = t.substring(0, 8) + "...";
                    title.setText(t);

                    try {
                        courseInfo = BookManager
                                .getInstance()
                                .getFileAccessor()
                                .getFileInfo(fileItem.getFilePath());
                        List<FileListItem> courseList = courseInfo
                                .getFileList();
                        // A null or empty listing leaves showList as it was, so the previous
                        // folder's entries stay on screen.
                        if (courseList != null && courseList.size() != 0) {
                            List<FileListItem> list = new ArrayList<FileListItem>();
                            // Below the storage root, offer "root" and "up one level" entries first
                            if (!fileItem.getFilePath().equals(localpath)) {
                                FileListItem rootItem = new FileListItem();
                                rootItem.setFileName("根目录");

                                rootItem
                                        .setFilePath(localpath);
                                rootItem.setIsFolder(true);
                                FileListItem parentItem = new FileListItem();
                                parentItem.setFileName("返回上级");

                                // Going up reuses the parent path stored on the tapped item; both
                                // added entries are marked as folders, so tapping them follows
                                // this same branch.
                                parentItem.setFilePath(fileItem.getParent());
                                // so that tapping this entry offers "up one level" again from there
                                parentItem.setParent(new java.io.File(fileItem.getParent()).getParent());

                                parentItem.setIsFolder(true);
                                list.add(rootItem);
                                list.add(parentItem);
                            }
                            if (courseList != null)
                                list.addAll(courseList);
                            // putShowList empties list after copying it into showList.
                            putShowList(list);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String name = fileItem.getFileName();
                    // Matching is by substring and ignores case, so "Book.TXT" and "a.txt.bak"
                    // both qualify; any other file tap does nothing.
                    if (name.toLowerCase().indexOf(".txt") > -1
                            || name.toLowerCase().indexOf(".ssy") > -1) {
                        BookItem book = new BookItem();
                        // A name that passed the check contains a dot, so the id becomes the name
                        // up to its last dot and the prefix the rest, e.g. "novel.txt" gives id
                        // "novel" and prefix ".txt".
                        int idx = name.lastIndexOf(".");
                        if (idx < 0) {
                            book.setBookid(fileItem.getFileName());
                        } else {
                            book.setBookid(fileItem.getFileName().substring(0,
                                    idx));

                        }
                        book.setBookname(book.getBookid());
                        book.setBookUrl(fileItem.getFilePath());
                        book.setBookType(BookItem.BOOKTYPE_LOCAL);
                        book.setPrefix(name.substring(idx, name.length()));
                        book.setImgneturl("drawable://2130837913");
                        Intent intent = new Intent(FileActivity.this,
                                ContentActivity.class);
                        intent.putExtra("book", book);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right,
                                R.anim.out_to_left);// 窗口动画
                    }

                }

            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    int lastItem = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Index of the last visible row, e.g. first row 3 with 5 rows visible gives 7.
        lastItem = firstVisibleItem + visibleItemCount - 1;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Copies the given entries into showList, refreshes the adapter if one exists and jumps back
     * to the first row. onCreate calls this before the adapter is created, which is why it is
     * null-checked. The finally block clears the argument whether or not copying succeeded, so
     * callers must not read it afterwards.
     */
    private void putShowList(List<FileListItem> courseList) {
        try {
            showList.clear();
            showList.addAll(courseList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            this.listView.setSelected(true);
            this.listView.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            courseList.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (courseInfo != null)
            courseInfo = null;
    }
}
