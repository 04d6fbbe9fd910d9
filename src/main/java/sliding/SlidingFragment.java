package sliding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirara.R;
import com.mirara.models.datamodels.sliding.SlidingObject;

/**
 * One page of a slide pager: the image, title and description of the SlidingObject that
 * SlidingAdapter puts in its arguments under "slidingObject".
 */
public final class SlidingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sliding, container, false);
        SlidingObject slide = (SlidingObject) requireArguments().getSerializable("slidingObject");
        ((ImageView) view.findViewById(R.id.imageViewSlide)).setImageResource(slide.getmImageResource());
        ((TextView) view.findViewById(R.id.textViewSlideTitle)).setText(slide.getmTitle());
        ((TextView) view.findViewById(R.id.textViewSlideDescription)).setText(slide.getmDescription());
        return view;
    }
}
