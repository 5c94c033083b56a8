/*
 * Shows one of three fragments in a shared container, chosen by a radio group, and offers two ways
 * to leave the screen. onCreate makes the status bar translucent on KitKat and later and binds the
 * views. It then calls init_date to put the first fragment in place and setupWidgets to attach the
 * switching listener. Each switch starts a new transaction, hides every fragment that exists, and
 * then shows the chosen one or creates and adds it the first time. All three fragments share one
 * container and the transaction field, and are found again by tag when the activity is rebuilt.
 */
package com.jx.dcfc2.attendant.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.fragment.FragmentCallPolice1;
import com.jx.dcfc2.attendant.activitys.fragment.FragmentProposal;
import com.jx.dcfc2.attendant.activitys.fragment.FragmentSupervise;

/**
 * 消防
 */

public class AttendantPrevent extends FragmentActivity {
    @BindView(R.id.rg_prevent)
    RadioGroup rg_prevent;

    private FragmentTransaction transaction;

    private FragmentCallPolice1 callPolice;
    private FragmentProposal proposal;
    private FragmentSupervise supervise;

    /**
     * Starts Home without finishing this screen, unlike ibn_break, which only closes this one.
     */
    @OnClick(R.id.ib_prevent_back)
    public void ib_prevent_back(){
        Intent i = new Intent();
        i.setClass(this, Home.class);
        startActivity(i);
    }

    @OnClick(R.id.ibn_break)
    public void ibn_break(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_prevent);
        ButterKnife.bind(this);

        String page = getIntent().getStringExtra("page");
        init_date();
        setupWidgets();

        if ("0".equals(page)) {
            if (callPolice == null) {
                callPolice = new FragmentCallPolice1();
                transaction.add(R.id.fragment, callPolice);
            } else {
                transaction.show(callPolice);
            }
        }

        // Registers this activity with the MyApplication instance once the views and fragments are
        // set up.
        MyApplication.getInstance().addActivity(this);
    }

    /** 默认被选中的Fragment*/
    private void init_date(){
        transaction = getSupportFragmentManager().beginTransaction();
        // 界面重建时取回系统已恢复的Fragment，不再重复添加
        callPolice = (FragmentCallPolice1) getSupportFragmentManager().findFragmentByTag("callPolice");
        proposal = (FragmentProposal) getSupportFragmentManager().findFragmentByTag("proposal");
        supervise = (FragmentSupervise) getSupportFragmentManager().findFragmentByTag("supervise");

        if (callPolice == null) {
            callPolice = new FragmentCallPolice1();
            transaction.add(R.id.fragment, callPolice, "callPolice");
        }
        transaction.commit();
    }

    private void setupWidgets() {
        rg_prevent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // A new transaction is started for each check change and committed at the end of
                // this callback.
                transaction = getSupportFragmentManager().beginTransaction();
                //先隐藏其它
                hideFragments(transaction);

                switch (id) {
                    case R.id.rb_call_police:
                        if(callPolice == null){
                            callPolice = new FragmentCallPolice1();
                            transaction.add(R.id.fragment, callPolice);
                        }else{
                            transaction.show(callPolice);
                        }
                        break;
                    case R.id.rb_proposal:
                        if(proposal == null){
                            proposal = new FragmentProposal();
                            // The tag matches the one init_date looks up, so a rebuilt activity
                            // finds this fragment instead of adding a second copy.
                            transaction.add(R.id.fragment, proposal, "proposal");
                        }else{
                            transaction.show(proposal);
                        }
                        break;
                    case R.id.rb_supervise:
                        if(supervise == null){
                            supervise = new FragmentSupervise();
                            transaction.add(R.id.fragment, supervise, "supervise");
                        }else{
                            transaction.show(supervise);
                        }
                        break;
                }
                transaction.commit();
            }
        });
    }

    //隐藏三个Fragment
    private void hideFragments(FragmentTransaction transaction){
        // The null checks cover fragments not yet created; for example, on the first switch only
        // callPolice exists, so only it is hidden.
        if (callPolice != null ){
            transaction.hide(callPolice);
        }
        if (proposal != null ){
            transaction.hide(proposal);
        }
        if (supervise != null ){
            transaction.hide(supervise);
        }
    }
}
