package com.renvavel.slznz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvavel.slznz.R;
import com.wxx.mylibrary.fragment.BaseFragment;

/**
 * 课程介绍: the commodity content (HTML) in a WebView. setData may come before the view exists;
 * the latest content is shown once it does.
 */
public class ClassIntroFragment extends BaseFragment {

    private WebView webView;
    private String mHtml;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_class_intro, container, false);
        webView = (WebView) view.findViewById(R.id.web_view);
        if (mHtml != null) {
            showData();
        }
        return view;
    }

    public void setData(String html) {
        mHtml = html;
        if (webView != null) {
            showData();
        }
    }

    private void showData() {
        webView.loadDataWithBaseURL(null, mHtml, "text/html", "utf-8", null);
    }
}
