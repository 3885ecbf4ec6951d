package com.selravik.photo.grid.art.frame.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.selravik.photo.grid.art.frame.AppService;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

/**
 * Base of every screen: the network layer's own service and the app's content service, as
 * BaseFragment gives them to the fragments.
 */
public class BaseActivity extends AppCompatActivity {

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public AppService getAppService() {
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }
}
