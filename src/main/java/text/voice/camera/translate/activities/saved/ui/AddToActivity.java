/*
 * Lets the user file a set of saved items into a folder, or create a new folder first. onCreate
 * loads all folders and the items whose ids arrive in the FILE_LIST extra, then builds a
 * three-column folder grid, the create-folder card and the toolbar. Tapping a folder adds the
 * selected items to it through the app database and closes the screen. Tapping the card asks for
 * storage read permission if needed and then opens an image picker; the picked file path is kept
 * and shown as the avatar, and the create button saves a folder with the typed name and that path.
 */
package text.voice.camera.translate.activities.saved.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.content.ContextCompat;
import app.core.Folder;
import app.core.FolderAdapter;
import com.bumptech.glide.request.RequestOptions;
import app.core.DatabaseItem;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

public class AddToActivity extends BaseActivity implements FolderAdapter.OnFolderClickListener {


    private RecyclerView folderList;
    private FolderAdapter folderAdapter;
    private ToolbarView toolbar;

    private CardView createFolderCard;
    private EditText folderNameInput;
    private TextView createButton;

    ImageView folderAvatar;

    /**
     * Request code that links pickImage to the branch in onActivityResult that reads the picked
     * image.
     */
    private static int pick_request_code = 112;
    /**
     * Stays empty until onActivityResult stores a picked file path; the create button passes
     * whatever value it holds at that moment to createFolder.
     */
    private String selectedImagePath = "";

    /**
     * This same list instance is given to FolderAdapter, so it is refilled in place rather than
     * reassigned.
     */
    private ArrayList<Folder> folders = new ArrayList<>();
    private ArrayList<DatabaseItem> selectedItems = new ArrayList<>();


    /**
     * Clears and refills both lists rather than replacing them, so references held elsewhere stay
     * valid. Items come from the FILE_LIST string ids in the launching intent, each looked up on
     * its own; with no such list the selection stays empty. getExtras is used without a null
     * check, so the activity must be started with extras.
     */
    private void loadFolderAndItems(){
        List<Folder> list = AppApplication.instance.database.getFolders();
        folders.clear();
        folders.addAll(list);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        ArrayList<String> listIds = bundle.getStringArrayList("FILE_LIST");
        selectedItems.clear();
        if(null != listIds){
            for(int i = 0; i < listIds.size(); i++){
                // Items are added in the order of the ids as getItem returns them, and a repeated
                // id adds the same entry twice.
                DatabaseItem item = AppApplication.instance.database.getItem(listIds.get(i));
                selectedItems.add(item);
            }
        }
    }


    private void initCreateFolderViews(){
        createFolderCard = findViewById(R.id.cardCreateFolder);
        folderNameInput = findViewById(R.id.edtFolderName);
        createButton = findViewById(R.id.btnCreate);
        folderAvatar = findViewById(R.id.ivFolderAvatar);

        // The button starts disabled and dimmed to 30 percent; the text watcher below keeps this
        // in step with whether the name field has text.
        createButton.setEnabled(false);
        createButton.setAlpha(0.3f);

        createFolderCard.setOnClickListener(v -> {
            checkStoragePermission();
        });

        createButton.setOnClickListener(v -> {
            // After creating, the folders are reloaded and passed to the adapter, then the input,
            // keyboard focus and avatar icon are reset for the next folder.
            AppApplication.instance.database.createFolder(folderNameInput.getText().toString(), selectedImagePath);
            loadFolderAndItems();
            folderAdapter.replaceItems(folders);

            folderNameInput.getText().clear();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(folderNameInput.getWindowToken(), 0);
            folderNameInput.clearFocus();
            folderAvatar.setImageResource(R.drawable.ic_create_folder);
        });

        folderNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text, even only spaces, enables the button; clearing the field
                // after a create fires this again and disables it.
                if (charSequence.toString().length() > 0) {
                    createButton.setEnabled(true);
                    createButton.setAlpha(1.0f);
                } else {
                    createButton.setEnabled(false);
                    createButton.setAlpha(0.3f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    private void initFolderList() {
        folderAdapter = new FolderAdapter(folders, this);

        folderList = findViewById(R.id.list);
        // Three columns scrolling vertically; the adapter reports taps back through onFolderClick
        // on this activity.
        folderList.setLayoutManager(new GridLayoutManager(AddToActivity.this, 3, LinearLayoutManager.VERTICAL, false));
        folderList.setAdapter(folderAdapter);

        // Called after folderAdapter is assigned, because the create button's handler uses it.
        initCreateFolderViews();
    }


    /**
     * Goes straight to the picker when READ_EXTERNAL_STORAGE is held; otherwise it requests it
     * with code 1122 and onRequestPermissionsResult opens the picker once granted.
     */
    public void checkStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted. After an earlier denial it is asked for again, so the
            // tap still leads to the picker once granted.
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1122);
            } else {

                ActivityCompat
                        .requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                1122);
            }
        } else {
            pickImage();
        }
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbarView);

        toolbar.getBackView().setVisibility(View.VISIBLE);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddToActivity.this.finish();
            }
        });

        // INVISIBLE rather than GONE, so the hidden edit action still takes its space in the
        // toolbar.
        toolbar.getEditView().setVisibility(View.INVISIBLE);

        toolbar.getTitleView().setText("Add to");
    }


    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // setType allows any image, while EXTRA_MIME_TYPES narrows the offer to JPEG and PNG for
        // pickers that honour it.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        startActivityForResult(intent, pick_request_code);
    }

    @Override
    public void onFolderClick(Folder item) {
        // Does nothing, and leaves the screen open, when no items were selected or the folder is
        // null; otherwise it adds every selected item, shows a toast with the folder name and
        // closes.
        if (selectedItems != null && selectedItems.size() > 0) {
            if(null != item) {
                AppApplication.instance.database.addItemsToFolder(selectedItems, item);
                String message = "Added to " + item.name;
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == pick_request_code && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The content URI is resolved to a file path through the MediaStore DATA column, and
            // that path is later passed to createFolder. A pick that gives no path changes nothing.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            String imagePath = null;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                imagePath = cursor.getString(columnIndex);
            }
            // Closed before the path check, so the early return below does not leave the cursor
            // open.
            cursor.close();
            if (imagePath == null) {
                return;
            }

            selectedImagePath = imagePath;

            // Disk caching is off, so the avatar is read from the file each time, with the plus
            // icon shown while it loads.
            Glide
                    .with(getApplicationContext())
                    .load(selectedImagePath)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.ic_plus))
                    .into(folderAvatar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_to);

        // Must run before initFolderList, which builds the adapter from the folders list filled
        // here.
        loadFolderAndItems();

        initFolderList();

        setupToolbar();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logged on every pause, not only when the screen is closed.
        AppApplication.instance.analytics.logItsEvent("addto");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the code used in checkStoragePermission; a denial or cancel leaves the
            // picker closed, and other codes are ignored.
            case 1122: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                return;
            }
        }
    }
}
