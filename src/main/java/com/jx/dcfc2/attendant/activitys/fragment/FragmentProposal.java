package com.jx.dcfc2.attendant.activitys.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.Home;
import com.jx.dcfc2.attendant.activitys.LoadingActivity;
import com.jx.dcfc2.attendant.activitys.SelectPicPopupWindowSupervise;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description: 防火建议页面
 */
public class FragmentProposal extends Fragment {
    private static final int REQUEST_CAMERA_CODE = 11;
    private String name;//所选地点名称
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> fileList = new ArrayList<>();//存放上传文件的file_id
    private String file_ids = "";
    private GridAdapter gridAdapter;

    @BindView(R.id.btnMuilt)
    Button btn;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.text_build)
    TextView textBuild;
    @BindView(R.id.et_address)
    TextView et_address;
    @BindView(R.id.et_message)
    EditText et_message;

    @OnClick(R.id.btnMuilt)
    public void btnMuilt() {
        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        intent.setMaxTotal(5);
        intent.setSelectedPaths(imagePaths);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @OnClick(R.id.tv_select)
    public void tv_select() {
        Intent intent = new Intent(getActivity(), SelectPicPopupWindowSupervise.class);
        intent.putExtra("list", Home.poiList);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.bt_submit)
    public void bt_submit() {
        if (et_message.getText().toString().equals("") || et_address.getText().toString().equals("")
                || textBuild.getText().toString().equals("") || imagePaths.isEmpty()) {
            Toast.makeText(getActivity(), "请补全信息后进行提交", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoadingActivity.class);
            startActivity(intent);
            fileList.clear();
            file_ids = "";
            for (int i = 0; i < imagePaths.size(); i++) {
                upload(new File(imagePaths.get(i)));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_supervise, container, false);
        ButterKnife.bind(this, rootView);
        gridAdapter = new GridAdapter();
        gridView.setAdapter(gridAdapter);
        return rootView;
    }

    protected void upload(File f) {
        RequestParams params = new RequestParams(MyApplication.url + "upload.htm");
        params.setMultipart(true);
        params.addBodyParameter("file", f);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("UpLoad", "上传成功" + result);
                try {
                    String file_id = new JSONObject(result).getString("file_id");
                    file_ids += file_id + ",";
                    fileList.add(file_id);
                    if (fileList.size() == imagePaths.size()) {
                        getProposal();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                Log.e("UpLoad", "上传失败" + ex.getMessage());
                LoadingActivity.instance.finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    protected void getProposal() {
        RequestParams params = new RequestParams(MyApplication.url + "app/people/prevent/proposal.htm");
        params.addBodyParameter("content", et_message.getText().toString());
        params.addBodyParameter("address", name + "  " + et_address.getText().toString());
        params.addBodyParameter("file_ids", file_ids);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("getProposal", "获取成功" + result);
                Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                LoadingActivity.instance.finish();
                et_message.setText("");
                textBuild.setText("");
                et_address.setText("");
                imagePaths.clear();
                gridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingActivity.instance.finish();
                Log.e("getProposal", "获取失败" + ex.getMessage());
                Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    name = data.getStringExtra("result");
                    textBuild.setText(name);
                    et_address.setText(Home.addrStr);
                    break;
                case REQUEST_CAMERA_CODE:
                    imagePaths.clear();
                    imagePaths.addAll(data.getStringArrayListExtra("select_result"));
                    gridAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 已选图片
     */
    private class GridAdapter extends BaseAdapter {

        public int getCount() {
            return imagePaths.size();
        }

        public String getItem(int position) {
            return imagePaths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.childgrid_item, null);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.child_iv);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getActivity())
                    .load(new File(getItem(position)))
                    .placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)
                    .centerCrop()
                    .into(image);
            convertView.findViewById(R.id.child_delete).setOnClickListener(new View.OnClickListener() {
                //删除功能
                @Override
                public void onClick(View v) {
                    imagePaths.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
