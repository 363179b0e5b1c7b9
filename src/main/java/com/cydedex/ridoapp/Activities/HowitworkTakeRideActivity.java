/*
 * Shows an auto-scrolling pager of tutorial images. The integer extra "Howitworkstatus" chooses
 * the six take-ride slides for 1 or the seven give-ride slides for 2. One bold dot TextView per
 * image is added to a row below the pager. A page-change listener paints every dot in the accent
 * colour and then paints the current page's dot orange. The dot array and the count field are
 * built in onCreate and then read by the listener.
 */
package com.cydedex.ridoapp.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.cydedex.ridoapp.Adapters.ImagePagerAdapter;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Worksupport.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HowitworkTakeRideActivity extends AppCompatActivity {

    private List<Integer> imageIdList;
    AutoScrollViewPager viewPager;
    LinearLayout count_layout;
    TextView page_text[];
    /**
     * The number of images and dots, shared with the page-change listener.
     */
    int count=0;
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howitwork_take_ride);
        // setting the imageview and pagecount .
        viewPager= (AutoScrollViewPager)findViewById(R.id.mygallery01);
        count_layout=(LinearLayout)findViewById(R.id.image_count);

        /****************************Passing images list to adapter******************************/
        imageIdList = new ArrayList<>();
        /********************** Getting particular images for ridoapp**************************/
        int ridestaus=getIntent().getIntExtra("Howitworkstatus",0);
        if (ridestaus==1) {
            imageIdList.add(R.drawable.takeride1);
            imageIdList.add(R.drawable.takeride2);
            imageIdList.add(R.drawable.takeride3);
            imageIdList.add(R.drawable.takeride4);
            imageIdList.add(R.drawable.takeride5);
            imageIdList.add(R.drawable.takeride6);
        }else if (ridestaus==2){
            imageIdList.add(R.drawable.giveride1);
            imageIdList.add(R.drawable.giveride2);
            imageIdList.add(R.drawable.giveride3);
            imageIdList.add(R.drawable.giveride4);
            imageIdList.add(R.drawable.giveride5);
            imageIdList.add(R.drawable.giveride6);
            imageIdList.add(R.drawable.giveride7);
        }
        // The dots are sized from the list, so six or seven dots match the number of pages.
        count=imageIdList.size();
        page_text = new TextView[count];
        for (int i = 0; i < count; i++) {
            page_text[i] = new TextView(this);
            page_text[i].setText(".");
            // A single "." at text size 60 serves as the page dot.
            page_text[i].setTextSize(60);
            page_text[i].setTypeface(null, Typeface.BOLD);
            page_text[i].setTextColor(getResources().getColor(R.color.colorPrimary));
            count_layout.addView(page_text[i]);
        }


        ImagePagerAdapter mCustomPagerAdapter = new ImagePagerAdapter(getApplicationContext(), imageIdList).setInfiniteLoop(false);
        //set the page adapter
        viewPager.setAdapter(mCustomPagerAdapter);
      /**************************************** Assigning orange color to the dot view*********************************/
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Advances one page every 5000 ms once auto-scroll starts.
        viewPager.setInterval(5000);
        viewPager.startAutoScroll();
        // For six images this is 1073741823 minus 1073741823 % 6 (which is 3), so 1073741820, a
        // multiple of the list size. The next line then moves the pager straight to page 0.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(imageIdList));
        viewPager.setCurrentItem(0);
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageSelected(int position) {

            // All dots are reset first, so the dot of the page that was left does not stay orange.
            for (int i = 0; i < count; i++) {
                page_text[i].setTextColor(getResources().getColor(R.color.colorAccent));
            }
            // The modulo maps any adapter position to a dot, so with six images position 7 lights
            // dot 1.
            page_text[position % ListUtils.getSize(imageIdList)].setTextColor(getResources().getColor(R.color.orange));

        }
    }
}
