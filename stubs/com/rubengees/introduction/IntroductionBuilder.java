// Stand-in for the Introduction library (com.rubengees.introduction): collects
// slides and starts IntroductionActivity to show them.
package com.rubengees.introduction;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IntroductionBuilder {
    static final String EXTRA_SLIDES = "com.rubengees.introduction.Slides";

    private final Activity activity;
    private final ArrayList<Slide> slides = new ArrayList<Slide>();

    public IntroductionBuilder(Activity activity) {
        this.activity = activity;
    }

    public IntroductionBuilder withSlides(List<Slide> slides) {
        this.slides.addAll(slides);
        return this;
    }

    public void introduceMyself() {
        Intent intent = new Intent(activity, IntroductionActivity.class);
        intent.putExtra(EXTRA_SLIDES, slides);
        // The real builder starts the activity for a result, with its own request code; this stub
        // starts it with no result to wait for.
        activity.startActivity(intent);
    }
}
