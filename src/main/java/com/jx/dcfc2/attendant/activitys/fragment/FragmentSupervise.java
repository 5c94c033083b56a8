/*
 * Provides a form for filing a supervision report with a place, an address, a message and up to
 * five photos. Picking a place starts a nearby POI search, and its result fills the address field.
 * Picked photos fill imagePaths, which the grid adapter shares as its own list. On submit, each
 * photo is uploaded on its own. The returned ids are gathered in fileList and file_ids, and once
 * the count equals the number of photos, getSupervise posts the report. LoadingActivity stays on
 * screen until a callback finishes it.
 */
package com.jx.dcfc2.attendant.activitys.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.Home;
import com.jx.dcfc2.attendant.activitys.LoadingActivity;
import com.jx.dcfc2.attendant.activitys.SelectPicPopupWindowSupervise;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description: 防控监督页面
 */

public class FragmentSupervise extends Fragment {
    /**
     * These request codes share onActivityResult with the place picker, which uses code 0, so all
     * three values must stay distinct.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    private static final int REQUEST_PREVIEW_CODE = 22;
    private String name;
    /**
     * imagePaths stays null until photos are first picked, and bt_submit treats null the same as
     * empty.
     */
    private ArrayList<String> imagePaths = null;
    private GridAdapter gridAdapter;
    private PoiSearch mPoiSearch;
    private String unit_id;
    private String build_id;
    /**
     * Holds the ids joined with a trailing comma. For example, ids 7 and 9 give "7,9,".
     */
    private String file_ids = "";
    /**
     * Counts the ids returned so far, and upload compares its size with imagePaths to detect the
     * last upload.
     */
    private ArrayList fileList;
    protected String path = "app/people/prevent/supervise.htm";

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
    public void btnMuilt(){
        // The picker is capped at five photos and is given the current selection so it opens
        // preselected. Its result arrives under REQUEST_CAMERA_CODE.
        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        intent.setMaxTotal(5);
        intent.setSelectedPaths(imagePaths);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @OnClick(R.id.tv_select)
    public void tv_select(){
        Intent intent=new Intent(getActivity(),SelectPicPopupWindowSupervise.class);
        // The list comes from a static field on Home, and the chosen place returns under request
        // code 0.
        intent.putExtra("list",Home.poiList);
        startActivityForResult(intent,0);
    }

    @OnClick(R.id.bt_submit)
    public void bt_submit(){
        // Submitting needs all three text fields non-empty and at least one photo. Otherwise only
        // a toast is shown and nothing is sent.
        if (et_message.getText().toString().equals("") || et_address.getText().toString().equals("")
                || textBuild.getText().toString().equals("") || imagePaths == null || imagePaths.isEmpty()){
            Toast.makeText(getActivity(),"请补全信息后进行提交",Toast.LENGTH_SHORT).show();
        }else {
            /*上传图片*/
            Intent intent=new Intent();
            // The loading screen is closed later through LoadingActivity.instance in one of the
            // callbacks.
            intent.setClass(getActivity(), LoadingActivity.class);
            startActivity(intent);
            // start each submission with no ids from earlier attempts
            fileList.clear();
            file_ids = "";
            // All uploads start without waiting for each other. Replies can arrive in any order,
            // so the order of file_ids follows completion, not imagePaths.
            for (int m = 0; m < imagePaths.size(); m++) {
                String s = imagePaths.get(m);
                File f = new File(s);
                Log.e("file",f.toString());
                upload(f);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields bound here, fileList and mPoiSearch, are all needed before any click handler
        // or result callback runs.
        View rootView = inflater.inflate(R.layout.fg_supervise, container, false);
        ButterKnife.bind(this, rootView);
        fileList = new ArrayList();
        // One search instance serves each created view, and onDestroy releases it.
        mPoiSearch = PoiSearch.newInstance();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(getActivity());
                // Preview opens at the tapped photo. Its result, under REQUEST_PREVIEW_CODE,
                // changes nothing.
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        });
        return rootView;
    }

    /**
     * Posts one file as the multipart field "file" and reads "file_id" from the JSON reply. Only
     * the success whose count reaches imagePaths.size() calls getSupervise. With three photos, the
     * third reply to arrive triggers it.
     */
    protected void upload(File f){
        RequestParams params = new RequestParams(MyApplication.url + "upload.htm");
        params.setMultipart(true);
        params.addBodyParameter("file",f);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("UpLoad","上传成功" + result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String file_id = jObject.getString("file_id");
                    Log.e("file_id",file_id);
                    file_ids =file_ids + file_id + ",";
                    Log.e("file_ids",file_ids);

                    fileList.add(file_id);
                    // If any upload fails, onError closes the loading screen and the count never
                    // reaches the total, so no report is posted for that submission.
                    if (fileList.size() == imagePaths.size()){
                        getSupervise();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"提交失败", Toast.LENGTH_SHORT).show();
                    // A reply without "file_id" counts as a failure and ends the loading screen
                    // just as onError does.
                    LoadingActivity.instance.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(),"提交失败", Toast.LENGTH_SHORT).show();
                Log.e("UpLoad","上传失败" + ex.getMessage());
                LoadingActivity.instance.finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("UpLoad","cancelled" + cex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts the report with the address built as the picked place name, two spaces, then the
     * address text. For example, name "A" and address "X-Y" give "A  X-Y".
     */
    protected void getSupervise(){
        RequestParams params = new RequestParams(MyApplication.url + path);
        params.addBodyParameter("content",et_message.getText().toString());
        params.addBodyParameter("address",name + "  " + et_address.getText().toString());
        params.addBodyParameter("file_ids",file_ids);
        Log.e("getSupervise","" + params);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("getSupervise","获取成功" + result);
                Toast.makeText(getActivity(),"提交成功", Toast.LENGTH_SHORT).show();
                LoadingActivity.instance.finish();
                // After success the form is reset. Clearing imagePaths also empties the adapter's
                // shared list, so the grid falls back to just the add tile.
                et_message.setText("");
                textBuild.setText("");
                et_address.setText("");
                imagePaths.clear();
                gridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingActivity.instance.finish();
                Log.e("getSupervise","获取失败" + ex.getMessage());
                Toast.makeText(getActivity(),"提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("getSupervise","cancelled" + cex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放poi检索实例
        mPoiSearch.destroy();
    }


    /**
     * 刷新图片列表
     */
    private void loadAdpater(ArrayList<String> paths) {
        // The list is refilled in place rather than replaced, so the new adapter holds this same
        // list object and deletions in the grid change imagePaths directly.
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        imagePaths.addAll(paths);
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen place name is stored for getSupervise. A search then looks for it within 100
        // m of Home's stored coordinates, asking for one result on the first page, and poiListener
        // fills in the address.
        if (requestCode == 0 && resultCode==Activity.RESULT_OK) {
            name = data.getStringExtra("result");
            textBuild.setText(name);
            mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(name)
                    .location(new LatLng(Home.mLatiude,Home.mLongitude))
                    .pageCapacity(1)
                    .pageNum(0)
                    .radius(100));//检索半径，单位是米
        }

        // This check is separate from the one above. Request code 0 has no case here, so the place
        // result passes through untouched.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // After the first pick the standalone button is hidden, and the grid's add
                    // tile takes over picking.
                    btn.setVisibility(View.GONE);
                    loadAdpater(data.getStringArrayListExtra("select_result"));
                    break;
                case REQUEST_PREVIEW_CODE:
                    break;
            }

    }

    /**
     * 持有者内类
     */
    public class ViewHolder {
        public ImageView image;
        public Button btn;

    }

    /**
     * 适配器内类
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;

        public GridAdapter(ArrayList<String> listUrls) {

            this.listUrls = listUrls;
        }

        public int getCount() {
            // Reports one cell more than there are photos for the trailing add tile. Two photos
            // give three cells: 0 and 1 are photos and 2 is the tile.
            return listUrls.size() + 1;

        }

        @Override
        public String getItem(int position) {
            // Valid only below listUrls.size(), and getView calls it only for photo cells.
            return listUrls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells keep their holder in the tag, so the child views are looked up only
            // once per inflated cell.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.childgrid_item, null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.child_iv);
                holder.btn = (Button) convertView.findViewById(R.id.child_delete);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // The last position is the add tile: a fixed image with no delete button, whose click
            // opens the picker again.
            if (position == listUrls.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_addpic_unfocused));
                holder.btn.setVisibility(View.GONE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == listUrls.size()) {
                            PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                            intent.setSelectModel(SelectModel.MULTI);
                            intent.setShowCarema(true);
                            intent.setMaxTotal(5);
                            intent.setSelectedPaths(imagePaths);
                            startActivityForResult(intent, REQUEST_CAMERA_CODE);
                        }
                    }
                });
                // With five photos the add tile sits at position 5 and is hidden, matching the
                // picker's cap of five.
                if (position == 5) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Both views are made visible again because a recycled cell may have been a hidden
                // add tile.
                holder.image.setVisibility(View.VISIBLE);
                holder.btn.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(new File(getItem(position)))
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error)
                        .centerCrop()
                        .crossFade()
                        .into(holder.image);

                holder.btn.setOnClickListener(new View.OnClickListener() {
                    //删除功能
                    @Override
                    public void onClick(View v) {
                        // Removing from listUrls also removes from imagePaths, the same list.
                        // Resetting the adapter then rebuilds every cell so the captured positions
                        // match the new order.
                        listUrls.remove(position);
                        gridView.setAdapter(gridAdapter);
                    }
                });
            }
            return convertView;
        }
    }

    /*poi检索监听者*/
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        // If the result holds no POI list, the address falls back to Home.addrStr. Otherwise each
        // entry overwrites the field, so the last one stays, and with a page capacity of 1 there
        // is at most one per page.
        public void onGetPoiResult(PoiResult result) {
            if (result != null) {
                //获取POI检索结果
                List<PoiInfo> poiInfoList = result.getAllPoi();
                if (poiInfoList == null) {
                    et_address.setText(Home.addrStr);
                } else {
                    for (PoiInfo poiInfo : poiInfoList) {
                        et_address.setText(poiInfo.city + "-" + poiInfo.address);
                        Log.e("----------------", poiInfo.name + "  " + poiInfo.address + "  " + poiInfo.city);
                    }
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
}
