package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talderix.yxquoteprice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @Test
    public void myTab() throws Exception {
        Activity main = AppHost.launchToMain();
        main.findViewById(R.id.my_layout).performClick();
        AppHost.settle(1000);
        System.out.println("MY " + AppHost.texts(main.getWindow().getDecorView()));
        ListView tools = main.findViewById(R.id.user_center_list_view);
        dump(((android.view.ViewGroup) main.findViewById(R.id.tools_view).getParent()).getChildAt(0), "");
        android.view.ViewGroup fr=(android.view.ViewGroup)main.findViewById(R.id.tools_view).getParent(); for(int i=0;i<fr.getChildCount();i++) System.out.println("  child "+fr.getChildAt(i)+" "+fr.getChildAt(i).getHeight());
        System.out.println("rows " + tools.getCount() + " children " + tools.getChildCount()+" h "+tools.getHeight()+" req "+tools.isLayoutRequested()+" decor "+main.getWindow().getDecorView().getHeight()+" shown "+tools.isShown()); for(View v=tools; v!=null && v.getParent() instanceof View; v=(View)v.getParent()) System.out.println("  "+v.getClass().getSimpleName()+" "+v.getHeight()+" vis "+v.getVisibility()+" req "+v.isLayoutRequested());
        tools.performItemClick(tools.getChildAt(3), 3, 3);
        AppHost.settle(300);
        Activity login = AppHost.follow(main);
        System.out.println("LOGIN " + login + " " + AppHost.texts(login.getWindow().getDecorView()));
    }

    static void dump(View v, String ind) {
        System.out.println("  D" + ind + v + " h=" + v.getHeight() + " mh=" + v.getMeasuredHeight());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
