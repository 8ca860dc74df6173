package find.my.cellphone.presentation.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import find.my.cellphone.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
