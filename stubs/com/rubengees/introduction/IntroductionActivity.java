// Stand-in for the Introduction library (com.rubengees.introduction): shows the
// slides one after another (title, description, image, background colour) in a
// code-built vertical LinearLayout; "Next" advances, "Done" on the last finishes.
package com.rubengees.introduction;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class IntroductionActivity extends Activity {
    private List<Slide> slides;
    private int index;

    private LinearLayout root;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView imageView;
    private Button nextButton;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slides = (List<Slide>) getIntent().getSerializableExtra(IntroductionBuilder.EXTRA_SLIDES);

        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = new TextView(this);
        titleView.setTextSize(24);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        imageView = new ImageView(this);
        root.addView(imageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        descriptionView = new TextView(this);
        descriptionView.setGravity(Gravity.CENTER);
        root.addView(descriptionView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        nextButton = new Button(this);
        // Slides change only through this button here; the real activity pages through them in a
        // ViewPager, so the user can also swipe between them.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index >= slides.size() - 1) {
                    finish();
                } else {
                    index++;
                    showSlide();
                }
            }
        });
        root.addView(nextButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        showSlide();
    }

    private void showSlide() {
        Slide slide = slides.get(index);
        titleView.setText(slide.getTitle());
        descriptionView.setText(slide.getDescription());
        if (slide.getImageResource() != 0) {
            imageView.setImageResource(slide.getImageResource());
        } else {
            imageView.setImageDrawable(null);
        }
        if (slide.getColorResource() != 0) {
            root.setBackgroundColor(getResources().getColor(slide.getColorResource()));
        }
        nextButton.setText(index >= slides.size() - 1 ? "Done" : "Next");
    }
}
