/*
 * Shows the hotspot QR screen, with a reconnection variant chosen by the ARG_RECONNECTION
 * argument. newInstance stores that flag and onCreate reads it before the view is built. In the
 * reconnection variant the view replaces the header text, passes another string to p and shows the
 * inflated button stub; otherwise the stub stays invisible. When the session has HotspotInfo that
 * encodes to a bitmap, the QR image is shown. The stub button sends clicks to ActionClickListener
 * code 18 and the footer primary button to code 19.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.setupdesign.GlifLayout;

import java.util.Optional;

public final class ReconnectionFragment extends BaseSetupFragment {
    /**
     * Set in onCreate and read by onCreateView and getMetricsCategory; the fragment lifecycle runs
     * onCreate before either of them.
     */
    private boolean isReconnection;
    private ImageView qrImage;
    private Button actionButton;

    /**
     * A fragment created without this factory has no ARG_RECONNECTION key, and onCreate then reads
     * false.
     */
    public static ReconnectionFragment newInstance(boolean reconnection) {
        ReconnectionFragment fragment = new ReconnectionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ARG_RECONNECTION", reconnection);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isReconnection = this.arguments.getBoolean("ARG_RECONNECTION");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        GlifLayout layout = (GlifLayout) inflater.inflate(2131558479, group, false);
        ViewStub viewStub = (ViewStub) layout.findViewById(R.id.reconnection_button_stub);
        // The stub is inflated in both variants so that the action button exists for the
        // findViewById call below.
        viewStub.inflate();
        if (this.isReconnection) {
            HeaderTextMixin headerMixin = layout.j(HeaderTextMixin.class);
            TextView headerText = headerMixin.getTextView();
            if (headerText != null) {
                // The header text view may be null, in which case the header is left unchanged.
                // When autoTextSize is on, prepareTextView runs before the new text is set.
                if (headerMixin.autoTextSize) {
                    headerMixin.prepareTextView(headerText);
                }
                headerText.setText(2131886367);
            }
            layout.p(2131886366);
            // After inflate(), setVisibility on a ViewStub is applied to the view it inflated, so
            // this shows or hides the reconnection button.
            viewStub.setVisibility(View.VISIBLE);
        } else {
            viewStub.setVisibility(View.INVISIBLE);
        }
        this.qrImage = (ImageView) layout.findViewById(R.id.ios_d2d_hotspot_qr_image);
        Optional<HotspotInfo> hotspotInfo = ((WifiD2dController) MigrationSession.getInstance()).getHotspotInfo();
        if (hotspotInfo.isPresent()) {
            // If toBitmap returns null, the image view keeps whatever visibility the layout gives
            // it.
            Bitmap bitmap = WifiQrCode.toBitmap(WifiQrCode.encode(hotspotInfo.get()));
            if (bitmap != null) {
                this.qrImage.setImageBitmap(bitmap);
                this.qrImage.setVisibility(View.VISIBLE);
            }
        }
        this.actionButton = (Button) layout.findViewById(R.id.ios_d2d_reconnection_action_button);
        this.actionButton.setOnClickListener(new ActionClickListener(this, 18));
        FooterMixin mixin = layout.j(FooterMixin.class);
        ButtonConfigBuilder builder = new ButtonConfigBuilder(this.getContext());
        builder.setText(2131886133);
        builder.listener = new ActionClickListener(this, 19);
        builder.buttonType = 7;
        builder.theme = 2131952122;
        mixin.setPrimaryButton(builder.build());
        return layout;
    }

    @Override
    public final int getMetricsCategory() {
        // Reports 52 for the reconnection variant and 45 otherwise.
        if (this.isReconnection) {
            return 52;
        }
        return 45;
    }
}
