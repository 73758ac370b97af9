/*
 * Shows the regions of the province named in the launching intent as tappable rows. The rows are
 * built the same way as AddressActivity's, but the arrow is hidden. onCreate first fills a fixed
 * map from province to region names. It then either builds one row per region or, when the
 * province has no list, submits a value right away. submitCounty sends a value through TaskRunner
 * and an update task with separate success and error callbacks, and it skips the request when the
 * value matches the user's current nickname value.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;

import java.util.HashMap;
import java.util.Map;

public class CountyActivity extends BaseActivity {

    /**
     * Holds the rows. It is assigned only when the province has a list, so otherwise it stays
     * null.
     */
    private LinearLayout countyContainer;
    Activity activity;
    private final String logTag = "CountyActivity";
    /**
     * Maps each province name, as listed in AddressActivity, to its region names. The map is
     * refilled on every onCreate.
     */
    Map<String, String[]> cities = new HashMap<String, String[]>();
    String province = null;

    @Override
    protected void onCreate(Bundle paramBundle) {
        // As in AddressActivity, the layout is set before super.onCreate runs.
        setContentView(AppResources.LayoutResource
                .countylist);
        super.onCreate(paramBundle);

        // activity keeps this Activity for the TaskRunner created in submitCounty.
        activity = this;

        //初始化省市地区名录
        //北京
        String[] bj = new String[]{"东城","西城","怀柔","平谷","门头沟","密云","延庆","海淀","朝阳","丰台","石景山","通州","顺义","房山","大兴","昌平"};
        cities.put("北京", bj);
        //上海
        String[] sh = new String[]{"黄浦","徐汇","长宁","静安","普陀","闸北","虹口","杨浦","闵行","宝山","嘉定","浦东新区","金山","松江","青浦","奉贤","崇明"};
        cities.put("上海", sh);
        //天津
        String[] tj = new String[]{"和平","河西","南开","河东","河北","红桥","东丽","津南","西青","北辰","滨海新","武清","宝坻","蓟","宁河","静海"};
        cities.put("天津", tj);
        //重庆
        String[] cq = new String[]{" 渝中","大渡口","江北","沙坪坝","九龙坡","南岸","北碚","綦江","双桥","渝北", "巴南","万州","涪陵","黔江","长寿","江津","合川","永川","南川","綦江","潼南","铜梁","大足","荣昌","璧山","梁平","城口","丰都","垫江","武隆","忠","开", "云阳","奉节","巫山", "巫溪","石柱","秀山","酉阳","彭水"};
        // The leading spaces in " 渝中", and in 湖南's " 湘西", do not appear in the displayed rows or
        // tags because the row loop trims each name.
        cities.put("重庆", cq);
        //河北
        String[] he = new String[]{"石家庄","保定","邯郸","秦皇岛","张家口","唐山","承德","廊坊","沧州","衡水","邢台"};
        cities.put("河北", he);
        //山西
        String[] shx = new String[]{"太原","大同","阳泉","长治","晋城","朔州","晋中","运城","忻州","临汾","吕梁"};
        cities.put("山西", shx);
        //辽宁
        String[] ln = new String[]{"鞍山","抚顺","本溪","丹东","锦州","营口","阜新","辽阳","盘锦","铁岭","朝阳","葫芦岛","沈阳","大连"};
        cities.put("辽宁", ln);
        //吉林
        String[] jl = new String[]{"吉林","四平","辽源","通化","白山","松原","白城","长春","延边"};
        cities.put("吉林", jl);
        //黑龙江
        String[] hl = new String[]{"哈尔滨","齐齐哈尔","牡丹江","佳木斯","大庆","鸡西","双鸭山","伊春","七台河","鹤岗","黑河","绥化","大兴安岭"};
        cities.put("黑龙江", hl);
        //江苏
        String[] js = new String[]{"南京","无锡","徐州","常州","苏州","南通","连云港","淮安","盐城","扬州","镇江","泰州","宿迁"};
        cities.put("江苏", js);
        //浙江
        String[] zj = new String[]{"杭州","宁波","温州","嘉兴","湖州","绍兴","金华","衢州","舟山","台州","丽水"};
        cities.put("浙江", zj);
        //安徽
        String[] ah = new String[]{"滁州","合肥","蚌埠","芜湖","淮南","马鞍山","安庆","宿州","亳州","阜阳","黄山","淮北","铜陵","宣城","六安","巢湖","池州"};
        cities.put("安徽", ah);
        //福建
        String[] fj = new String[]{"厦门","福州","泉州","莆田","三明","漳州","南平","龙岩","宁德"};
        cities.put("福建", fj);
        //江西
        String[] jx = new String[]{"南昌","上饶","九江","萍乡","新余","鹰潭","赣州","宜春","景德镇","吉安","抚州"};
        cities.put("江西", jx);
        //山东
        String[] sd = new String[]{"济南","青岛","淄博","枣庄","东营","烟台","潍坊","济宁","泰安","威海","日照","滨州","德州","聊城","临沂","菏泽","莱芜"};
        cities.put("山东", sd);
        //河南
        String[] hen = new String[]{"郑州","开封","平顶山","洛阳","商丘","安阳","新乡","许昌","鹤壁","焦作","濮阳","漯河","三门峡","周口","驻马店","南阳","信阳","济源"};
        cities.put("河南", hen);
        //湖北
        String[] hb = new String[]{"武汉","黄石","十堰","荆州","宜昌","襄阳","鄂州","荆门","孝感","黄冈","咸宁","随州","仙桃","天门","潜江","神农架林","恩施"};
        cities.put("湖北", hb);
        //湖南
        String[] hn = new String[]{"长沙","株洲","湘潭","衡阳","邵阳","岳阳","张家界","益阳","常德","娄底","郴州","永州","怀化", " 湘西"};
        cities.put("湖南", hn);
        //广东
        String[] gd = new String[]{"广州","深圳","珠海","汕头","佛山","韶关","湛江","肇庆","江门","茂名","惠州","梅州","汕尾","河源","阳江","清远","东莞","中山","潮州","揭阳","云浮"};
        cities.put("广东", gd);
        //海南
        String[] hn2 = new String[]{"海口","三亚","三沙","五指山","琼海","儋州","文昌","万宁","东方","澄迈","定安","屯昌","临高","白沙","昌江","乐东","陵水","保亭","琼中","洋浦"};
        cities.put("海南", hn2);
        //四川
        String[] sc = new String[]{"成都","自贡","攀枝花","泸州","德阳","绵阳","广元","遂宁","内江","乐山","南充","宜宾","眉山","广安","达州","雅安","巴中","资阳","阿坝","甘孜","凉山"};
        cities.put("四川", sc);
        //贵州
        String[] gz = new String[]{"贵阳","六盘水","遵义","安顺","铜仁","黔西南","毕节","黔东南","黔南"};
        cities.put("贵州", gz);
        //云南
        String[] yn = new String[]{"昆明","曲靖","玉溪","保山","昭通","丽江","普洱","临沧","楚雄","大理","红河","文山","西双版纳","德宏","怒江","迪庆"};
        cities.put("云南", yn);
        //陕西
        String[] sx = new String[]{"西安","宝鸡","咸阳","渭南","铜川","延安","榆林","汉中","安康","商洛"};
        cities.put("陕西", sx);
        //甘肃
        String[] gs = new String[]{"兰州","嘉峪关","金昌","白银","天水","武威","张掖","酒泉","平凉","庆阳","定西","陇南","临夏\ufeff","甘南"};
        cities.put("甘肃", gs);
        //青海
        String[] qh = new String[]{"西宁","海东","海北","黄南","海南","果洛","玉树","海西"};
        cities.put("青海", qh);
        //台湾
        String[] tw = new String[]{"基隆","新竹","台中","嘉义","台南","宜兰","台北","桃园","新竹","苗栗","台中","南投","彰化","云林","嘉义","台南","高雄","屏东","台东","花莲","澎湖"};
        cities.put("台湾", tw);

        //根据传递的参数加载相应的省市地区
        Intent intent = getIntent();
        // A missing extra gives null. HashMap.get(null) then returns null, so the else branch
        // submits "null -".
        province = intent.getStringExtra("province");
        String[] list = cities.get(province);
        // Only a province with a non-empty list gets rows. 其他 has no key, so it goes straight to
        // submitCounty without showing a list.
        if (list!=null && list.length>0) {
            //加载地区列表内容
            countyContainer = (LinearLayout)findViewById(AppResources.IdResource.llayoutcounty);
            for (int i=0;i<list.length;i++) {
                String g = list[i].trim();
                String sstyle = "middle";
                // Uses the same position rule as AddressActivity. For 北京's 16 names, index 0 is
                // top, index 15 is bottom, and indexes 1 to 14 are middle.
                if (i==0) sstyle = "top";
                else if (i==list.length-1) sstyle = "bottom";
                //拼写listRow的内容
                RelativeLayout listRow = new RelativeLayout(this);
                RelativeLayout.LayoutParams layoutParams_row = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                listRow.setLayoutParams(layoutParams_row);
                listRow.setPadding(15, 0, 5, 0);
                // Each row's tag holds its trimmed region name. All rows share itemClickListener,
                // which is a field initializer and so is already set here.
                listRow.setTag(g);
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
                // The arrow is INVISIBLE rather than GONE, so it still takes up its space and the
                // rows keep the same size as AddressActivity's, but it is not drawn.
                iconarrowImageView.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams iconarrowImageViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                iconarrowImageViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                iconarrowImageViewLP.addRule(RelativeLayout.CENTER_VERTICAL);
                iconarrowImageView.setLayoutParams(iconarrowImageViewLP);

                listRow.addView(item1);
                listRow.addView(iconarrowImageView);

                countyContainer.addView(listRow);
            }

        } else {
            // The submitted value is the province name followed by a space and a dash, e.g. "其他
            // -".
            String fullcounty = province + " -";
            submitCounty(fullcounty);
        }


        Button backBtn = (Button) this.findViewById(AppResources.IdResource.logout_back_button);
        // Unlike AddressActivity, the back button here gets an AddressNavListener. The null check
        // allows layouts without the button.
        if(backBtn != null) backBtn.setOnClickListener(new AddressNavListener(this));

    }

    View.OnClickListener itemClickListener = new CountyItemClickListener(this);

    /**
     * Reads the username and nickname from the UserService singleton. The username is captured now
     * and handed to the update task.
     */
    public final void submitCounty(final String fullcounty){
        UserService userService = UserService.getInstance();
        final String username = userService.getUsername();
        String nickname = userService.getNickname();
        // 没有改变时不提交数据
        if (fullcounty.equals(nickname)) {
            return;
        }

        // TaskRunner runs CountyUpdateTask under the title "提交中...". CountyUpdateCallback gets the
        // same UserService and value on success, and CountyUpdateErrorCallback handles failure.
        // All three are set before execute.
        TaskRunner taskRunner = new TaskRunner(activity);
        taskRunner.setTitle("提交中...");
        taskRunner.setTask(new CountyUpdateTask(this, fullcounty, userService, username));
        taskRunner.setSuccessCallback(new CountyUpdateCallback(CountyActivity.this, userService, fullcounty));
        taskRunner.setErrorCallback(new CountyUpdateErrorCallback(CountyActivity.this));
        taskRunner.execute();

    }
}
