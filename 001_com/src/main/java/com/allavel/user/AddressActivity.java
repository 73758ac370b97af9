/*
 * Builds the province list screen in code. For each fixed name it creates a row with a label on
 * the left and an arrow icon on the right, then adds the row to the layout's container. All rows
 * share one ProvinceClickListener, and the back button, if the layout has one, gets an
 * AddressFinishListener.
 */
package com.allavel.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;

/*
区划列表Activity，用于显示省级行政区划单位。
 */
public class AddressActivity extends BaseActivity {

    private LinearLayout addressContainer;
    /**
     * Row order follows this array. Index 0 gets the top background and index 27, the last of 28,
     * gets the bottom one. The names match the keys of CountyActivity's region map, except 其他,
     * which has no entry there.
     */
    String[] provinces = {"北京", "上海", "天津", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏",
            "浙江", "安徽", "福建", "江西", "山东", "河南","湖北", "湖南", "广东", "海南","四川",
            "贵州", "云南", "陕西", "甘肃", "青海","台湾","其他"};

    @Override
    protected void onCreate(Bundle paramBundle) {
        // The layout is set before super.onCreate, so the base class's onCreate already finds the
        // content view in place.
        setContentView(AppResources.LayoutResource
                .addresslist);
        super.onCreate(paramBundle);
        //加载区划列表内容
        addressContainer = (LinearLayout)findViewById(AppResources.IdResource.llayoutaddress);
        for (int i=0;i<provinces.length;i++) {
            String g = provinces[i].trim();
            // Picks the background by position. With a single name, index 0 is both first and
            // last, and the top check wins.
            String sstyle = "middle";
            if (i==0) sstyle = "top";
            else if (i==provinces.length-1) sstyle = "bottom";
            //拼写listRow的内容
            RelativeLayout listRow = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams_row = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            listRow.setLayoutParams(layoutParams_row);
            listRow.setPadding(15, 0, 5, 0);
            // The trimmed name is kept as the row's tag because every row shares the same click
            // listener.
            listRow.setTag(g);
            // itemClickListener is a field initializer, so it is already set when onCreate runs
            // this loop.
            listRow.setOnClickListener(itemClickListener);
            if (sstyle.equals("top")){
                listRow.setBackgroundResource(AppResources.DrawableResource.top);
            }else if (sstyle.equals("middle")){
                listRow.setBackgroundResource(AppResources.DrawableResource.middle);
            }else{
                listRow.setBackgroundResource(AppResources.DrawableResource.bottom);
            }
            TextView item1 = new TextView(this);
            RelativeLayout.LayoutParams item1LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            item1LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            item1.setLayoutParams(item1LayoutParams);
            item1.setText(g);
            item1.setTextColor(getResources().getColor(AppResources.DrawableResource.black));
            //拼写listRow右侧的arrow图标
            ImageView iconarrowImageView = new ImageView(this);
            iconarrowImageView.setImageResource(AppResources.DrawableResource.go);
            RelativeLayout.LayoutParams iconarrowImageViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconarrowImageViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconarrowImageViewLP.addRule(RelativeLayout.CENTER_VERTICAL);
            iconarrowImageView.setLayoutParams(iconarrowImageViewLP);

            listRow.addView(item1);
            listRow.addView(iconarrowImageView);

            addressContainer.addView(listRow);
        }

        Button backBtn = (Button) this.findViewById(AppResources.IdResource.logout_back_button);
        // The null check lets this screen use a layout that has no back button.
        if(backBtn != null) backBtn.setOnClickListener(new AddressFinishListener(this));

    }

    //处理区划点击事件
    View.OnClickListener itemClickListener = new ProvinceClickListener(this);
}
