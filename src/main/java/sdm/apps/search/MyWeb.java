/*
 * Shows one page in a WebView, taken from the "url" string extra; About passes pages bundled in
 * the app's assets.
 */
package sdm.apps.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWeb extends AppCompatActivity {
String  url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web);
        Intent in=getIntent();
        if(in!=null){
           url= in.getStringExtra("url");
        }
        WebView myWebView = findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        myWebView.setWebViewClient(new WebViewClient());
        // A missing extra gives null, so nothing loads and the view stays blank.
        if(url!=null && !url.equals(""))
        myWebView.loadUrl(url);
    }
}
