/*
 * Fragment base that defers loading until the fragment is visible. onLazyLoad runs once the view
 * is ready and the fragment is not hidden, or the first time a hidden fragment is shown. Later
 * reshows call onVisibleAgain, and resumes after the first load call onResumeVisible. isLoaded
 * records the first load, so the first visible resume does not also fire the resume callback.
 */
package com.example.ksbk.mybaseproject.BaseActivity;

import android.os.Bundle;

public abstract class LazyFragment extends BaseFragment {
    /**
     * True between onActivityCreated and onDestroyView; showing a fragment outside that window
     * triggers nothing.
     */
    private boolean isViewCreated = false;
    private boolean isLoaded = false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        if (!isHidden()) {
            onLazyLoad();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A fragment that was hidden when its view was created loads here on its first show;
            // after that, each show calls onVisibleAgain.
            if (isViewCreated && !isLoaded) {
                onLazyLoad();
                isLoaded = true;
            } else if (isViewCreated) {
                onVisibleAgain();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume callback fires only after the first load, so the resume that follows
        // onActivityCreated does not load twice.
        if (!isHidden() && isLoaded){
            onResumeVisible();
        }else if (!isLoaded && !isHidden()){ // 第一次加载不加载数据
            isLoaded = true;
        }
    }

    /** 加载数据 */
    protected abstract void onLazyLoad();
    /** 再次显示时执行 */
    protected abstract void onVisibleAgain();
    /** 从后台切换过来，第一次不回调 */
    protected abstract void onResumeVisible();
}
