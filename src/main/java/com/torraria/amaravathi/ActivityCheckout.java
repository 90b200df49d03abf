/*
 * Checkout form that sends the cart as an order. The button checks that name, phone and address
 * are all filled, otherwise it shows a toast. The task then rebuilds the cart lines and taxed
 * total with ActivityCart.readCart and posts them as a UTF-8 form with the three fields. The order
 * counts as sent only when the first "data" object reports Result "OK"; on success the cart table
 * is emptied, and a toast reports either outcome.
 */
package com.torraria.amaravathi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActivityCheckout extends AppCompatActivity {

    EditText edtName, edtPhone, edtAddress;
    Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        // field appends each view in call order, so the form stacks name, phone, address, then the
        // button.
        edtName = field(form, R.string.name);
        edtPhone = field(form, R.string.phone);
        edtAddress = field(form, R.string.address);
        btnSend = new Button(this);
        btnSend.setText(R.string.send);
        form.addView(btnSend);
        setContentView(form);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Name = edtName.getText().toString(), Phone = edtPhone.getText().toString(), Address = edtAddress.getText().toString();
                if (Name.isEmpty() || Phone.isEmpty() || Address.isEmpty()) {
                    Toast.makeText(ActivityCheckout.this, R.string.fill_all, Toast.LENGTH_SHORT).show();
                } else {
                    // The argument order here is the order doInBackground reads from fields[0],
                    // fields[1] and fields[2].
                    new sendDataTask().execute(Name, Phone, Address);
                }
            }
        });
    }

    EditText field(LinearLayout form, int hint) {
        EditText edt = new EditText(this);
        edt.setHint(hint);
        form.addView(edt);
        return edt;
    }

    public class sendDataTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... fields) {
            // A fresh list is needed because readCart appends to whatever it is given; the cart is
            // read here on the background thread, not the main one.
            ArrayList<String> Order_list = new ArrayList<>();
            double total = ActivityCart.readCart(ActivityCheckout.this, Order_list);
            ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("name", fields[0]));
            params.add(new BasicNameValuePair("phone", fields[1]));
            params.add(new BasicNameValuePair("address", fields[2]));
            params.add(new BasicNameValuePair("order_list", TextUtils.join("\n", Order_list)));
            params.add(new BasicNameValuePair("total", String.valueOf(total)));
            HttpPost request = new HttpPost(Constant.SendOrderAPI + "?accesskey=" + Constant.AccessKey);
            request.setEntity(new UrlEncodedFormEntity(params, Consts.UTF_8));
            JSONObject result = ActivityCategoryList.getData(request).optJSONObject(0);
            // An empty or failed response gives null here, so the result is false and the cart is
            // kept.
            return result != null && result.optString("Result").equals("OK");
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            if (sent) {
                // The cart is cleared only after a confirmed send, so a failed order can be sent
                // again unchanged.
                DBHelper dbhelper = new DBHelper(ActivityCheckout.this);
                dbhelper.openDataBase();
                dbhelper.deleteAllData();
            }
            Toast.makeText(ActivityCheckout.this, sent ? R.string.order_sent : R.string.order_failed, Toast.LENGTH_LONG).show();
        }
    }
}
