// Stand-in for the maker's app SDK (package com.raldator.zh.bafenyilib), not the real one; written from the app's calls.
package com.raldator.zh.bafenyilib.base;

import androidx.appcompat.app.AppCompatActivity;

public class BFYBaseActivity extends AppCompatActivity {
}
