/*
 * Splash presenter whose onCreateSplash immediately calls navigateToRegister on the view through a
 * private helper, with no delay or check and no state beyond the view reference.
 */
package com.cydedex.ridoapp.presenter.PresenterImpl;

import com.cydedex.ridoapp.View.SplashView;
import com.cydedex.ridoapp.presenter.SplashPresenter;

public class SplashPresenterImpl implements SplashPresenter {

    private SplashView mSplashView;

    public static SplashPresenter newInstance(SplashView splashView){
        return new SplashPresenterImpl(splashView);
    }

    public SplashPresenterImpl(SplashView splashView) {
        this.mSplashView = splashView;
    }

    @Override
    public void onCreateSplash() {
        onFinishSplash();
    }

    private void onFinishSplash() {
        mSplashView.navigateToRegister();
    }

}
