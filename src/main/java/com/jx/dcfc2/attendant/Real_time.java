/*
 * Hosts two fragments in one container and switches between them with a radio group, keeping each
 * fragment alive by hiding and showing it rather than replacing it. onCreate binds the views, then
 * init_date puts the first fragment in place before setupWidgets attaches the listener. The
 * methods share the transaction field and the two fragment fields. Each check change starts a
 * fresh transaction, hides whichever fragments exist, and then shows the chosen one or adds it the
 * first time. Fragments are found again by the tags "louyu" and "baojing", so those tags must
 * match in every add call.
 */
package com.jx.dcfc2.attendant;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.fragment.Fg_baojing;
import com.jx.dcfc2.attendant.activitys.fragment.Fg_louyu;

/**
 * 实时数据
 */

public class Real_time extends FragmentActivity {
    @BindView(R.id.dbGroup)
    RadioGroup dbGroup;

    /**
     * Reassigned to a new transaction before each use, because a committed transaction cannot take
     * further operations.
     */
    private FragmentTransaction transaction;

    private Fg_louyu fg_hydraulic;
    /**
     * Stays null until its radio button is first checked, unless a rebuild restored it by tag; the
     * listener creates it on demand.
     */
    private Fg_baojing fg_level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_time);
        ButterKnife.bind(this);
        init_date();
        setupWidgets();
    }

    /*** 默认被选中的Fragment */
    private void init_date() {
        transaction = getSupportFragmentManager().beginTransaction();
        // 界面重建时取回系统已恢复的Fragment，不再重复添加
        fg_hydraulic = (Fg_louyu) getSupportFragmentManager().findFragmentByTag("louyu");
        fg_level = (Fg_baojing) getSupportFragmentManager().findFragmentByTag("baojing");

        if (fg_hydraulic == null) {
            fg_hydraulic = new Fg_louyu();
            transaction.add(R.id.fg, fg_hydraulic, "louyu");
        }
        transaction.commit();
    }

    private void setupWidgets() {
        dbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                transaction = getSupportFragmentManager().beginTransaction();
                //先隐藏其它
                hideFragments(transaction);

                // Only the two known button ids do anything; any other id still commits a
                // transaction that merely hides both fragments.
                switch (id) {
                    case R.id.rbHydraulic:
                        if (fg_hydraulic == null) {
                            fg_hydraulic = new Fg_louyu();
                            transaction.add(R.id.fg, fg_hydraulic, "louyu");
                        } else {
                            transaction.show(fg_hydraulic);
                        }
                        break;
                    case R.id.rbLevel:
                        if (fg_level == null) {
                            fg_level = new Fg_baojing();
                            // The second fragment receives this activity's launch extras as its
                            // arguments, so it sees whatever the caller put in the intent.
                            fg_level.setArguments(getIntent().getExtras());
                            transaction.add(R.id.fg, fg_level, "baojing");
                        } else {
                            transaction.show(fg_level);
                        }
                        break;
                }

                transaction.commit();
            }
        });
    }

    //隐藏两个Fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (fg_hydraulic != null) {
            transaction.hide(fg_hydraulic);
        }
        if (fg_level != null) {
            transaction.hide(fg_level);
        }
    }
}
