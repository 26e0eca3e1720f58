/*
 * Base class for the app's fragments: it stores the host activity as its context in onCreate, logs
 * pause, resume and stop with the concrete class name, and shows a long toast on resume when no
 * network is available. onSaveInstanceState forwards the outgoing bundle to the abstract
 * restoreSaveInstanceState hook, which each subclass must implement. showToast reuses a single
 * Toast for short messages.
 */
package com.dradenor.smh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.util.WodfanLog;

public abstract class FragmentBase extends Fragment
{
    public static final String PARAMS_ACTION = "action";
    public static final String PARAMS_DATA = "data";

    /**
     * Null until onCreate runs or setContext is called; getContext returns it as is.
     */
    private Context mContext;
    public Toast currToast;

    /**
     * 返回在onCreate中保存或通过setContext设置的上下文mContext
     */
    public Context getContext()
    {
        return mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        WodfanLog.d("FragmentBase onPause "+getClass().getSimpleName());
    }
   
    @Override
    public void onResume()
    {
        super.onResume();
        // onResume follows onCreate, so the toast uses the activity stored there unless setContext
        // replaced it.
        if(!NetworkUtil.currentNetworkAvailable())
        {
            Toast.makeText(getContext(), "请检查网络连接情况", Toast.LENGTH_LONG).show();
        }
        // Both the start and resume messages are logged here at resume; onStart itself logs
        // nothing.
        WodfanLog.d("FragmentBase onStart "+getClass().getSimpleName());
        WodfanLog.d("FragmentBase onResume "+getClass().getSimpleName());
    }
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Despite its name, the hook receives the outgoing bundle, so subclasses write their state
        // into it here.
        restoreSaveInstanceState(outState);
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
        WodfanLog.d("FragmentBase onStop "+getClass().getSimpleName());
    }
    
    
    public void setContext(Context context)
    {
        mContext = context;
    }

    public abstract void restoreSaveInstanceState(Bundle savedInstanceState);

    /**
     * A null context does nothing. The first call creates the toast with that context and keeps
     * it, so later calls ignore their context and only swap the text; a quick second message
     * replaces the first one instead of queuing behind it. Any exception thrown while showing it
     * is swallowed.
     */
    public void showToast(Context context, int r)
    {
        if (context == null)
            return;
        try
        {
            if (currToast == null)
            {
                currToast = Toast.makeText(context, r, Toast.LENGTH_SHORT);
            }
            currToast.setText(r);
            currToast.show();
        }
        catch (Exception e)
        {
            // 忽略显示提示时的异常
        }
    }
}
