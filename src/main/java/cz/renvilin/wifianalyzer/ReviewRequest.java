/*
 * Screen that offers a store review. The first button opens this app's store page and then closes
 * the screen, and the second button just closes it.
 */
package cz.renvilin.wifianalyzer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ReviewRequest extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_request);

        Button btn1 = (Button) findViewById(R.id.review_request_btn_1);
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                // If no app can handle the URI, the exception is ignored and the screen still
                // closes.
                try { startActivity(intent); } catch (ActivityNotFoundException e) { } // no store app on the device
                finish();
            }
        });

        Button btn2 = (Button) findViewById(R.id.review_request_btn_2);
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
