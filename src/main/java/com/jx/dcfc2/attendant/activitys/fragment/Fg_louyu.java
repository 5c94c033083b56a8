/*
 * Fills building detail text views from one Info record and makes the phone text dial its number
 * when tapped. onCreateView takes the record from Mapjiance.getI() when it is set, otherwise from
 * Home.infos at index BuildZbjianceActivity.getP(). It then sets Mapjiance's flag: true for the
 * Home.infos path, false for the Mapjiance record path, and on that path it also clears the static
 * record. Fg_baojing reads the same flag to choose its request, so this view must be created
 * before Fg_baojing's.
 */
package com.jx.dcfc2.attendant.activitys.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.BuildZbjianceActivity;
import com.jx.dcfc2.attendant.activitys.Home;
import com.jx.dcfc2.attendant.activitys.Mapjiance;
import com.jx.dcfc2.attendant.bean.Info;

import java.util.List;

public class Fg_louyu extends Fragment {
    @BindView(R.id.tv_lianxidh)
    TextView tv_lianxidh;
    @BindView(R.id.tv_danweimc)
    TextView tv_danweimc;
    @BindView(R.id.tv_lianwangdanwei)
    TextView tv_lianwangdanwei;
    @BindView(R.id.tv_lianxiren)
    TextView tv_lianxiren;
    @BindView(R.id.tv_lc)
    TextView tv_lc;
    /**
     * Each path keeps its own number so its click listener dials the value read when the view was
     * built.
     */
    private String tel,tel1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fg_louyu,container,false);
        ButterKnife.bind(this,view);
        Info i=Mapjiance.getI();
                   if (i == null){
                       initData();
                       Mapjiance.setFlag(true);
                   }else {
                       initIData(i);
                       // Clearing the static record means the next creation falls back to
                       // Home.infos unless a new record is set first.
                       Mapjiance.setI(null);
                       Mapjiance.setFlag(false);
                   }
        return view;
    }

    private void initData() {
        List<Info> infoList = Home.infos;
        int p = BuildZbjianceActivity.getP();
        // p must be a valid index into Home.infos; every field below comes from that same record.
        tel = infoList.get(p).getTel();
        tv_lianxidh.setText(tel);
        // A null number leaves the text empty and adds no listener, so tapping does nothing.
        if (tel != null){
            tv_lianxidh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_CALL places the call directly, which Android allows only when the app
                    // holds the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
                    startActivity(intent);
                }
            });
        }
        tv_danweimc.setText(infoList.get(p).getName());
        tv_lianwangdanwei.setText(infoList.get(p).getUnit_name());
        tv_lianxiren.setText(infoList.get(p).getLink_man());
        // Converts the floor to text by appending it to an empty string, so a floor of 3 becomes
        // "3".
        tv_lc.setText(infoList.get(p).getFloor()+"");
    }
    private void initIData(Info i) {
        if (i != null){
            tel1 = i.getTel();
            tv_lianxidh.setText(i.getTel());
            if (tel1 != null){
                tv_lianxidh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads tel1 when tapped, not when the listener was created.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel1));
                        startActivity(intent);
                    }
                });
            }
            tv_danweimc.setText(i.getName());
            tv_lianwangdanwei.setText(i.getUnit_name());
            tv_lianxiren.setText(i.getLink_man());
            tv_lc.setText(i.getFloor()+"");
        }
    }
}
