/*
 * Gives subclass fragments the shared REST service and the custom AppService, both taken from
 * RestClient singletons, plus the device language, and clears the root view on view teardown.
 */
package com.selravik.photo.grid.art.frame.ui.fragment;

import android.support.v4.app.Fragment;

import com.selravik.photo.grid.art.frame.AppService;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {

    public BaseFragment() {}

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public AppService getAppService() {
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }
    public String getLocale() {
        // Only the language code, such as "en", not the country.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}
