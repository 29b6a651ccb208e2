/*
 * Shows a full-screen list of other apps and lets the user open a store link for one, or leave
 * through the exit button. TryExitPopup posts the app id, parses the XML reply into mDataContainer
 * and keeps only apps whose package is not installed. It then calls RefreshData, which redraws the
 * grid or ends early when nothing is left. MyAdaptClass draws one cell per entry of that shared
 * list. A cell's button calls MoveToMarket, which posts to the entry's link, reads a final link
 * from the reply and opens it with ACTION_VIEW. The constructor must run before TryExitPopup,
 * because it sets the adapter, spinner and package manager that the callbacks use.
 */
package com.dornenex.tabomsoftlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dornenex.asyncimage.DornenexListImageLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ExitPopupDialog extends Dialog
{
    private static final Context ExitPopupDialog = null;
    /**
     * One map per listed app with keys uid, title, linkpath, thumb, category, desc and
     * packagename. TryExitPopup clears and refills it on each successful parse, and the adapter
     * and MoveToMarket index into it by grid position.
     */
    ArrayList<HashMap<String,String>> mDataContainer = null;
    MyAdaptClass mGridAdapter = null;
    ProgressBar mLoadingIndicator = null;
    Context mContext = null;
    DornenexListImageLoader mImageLoader = null;
    PackageManager mPackageManager = null;


    /**
     * Builds the dialog whose buttons report the user's choice through AndroidPluginManager before
     * closing, rather than ending the process.
     */
    public ExitPopupDialog(Context context, int theme)
    {
        super(context, theme);
        mContext = context;
        mPackageManager = mContext.getPackageManager();
        mImageLoader = new DornenexListImageLoader(mContext);

        // Translucent black backdrop, alpha 150 of 255, so the screen behind stays faintly
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(150,0,0,0)));
        // Layouts and ids are looked up by name in the context's package through GetResourceID, so
        // each named resource must exist there.
        setContentView(GetResourceID("dialog_popup", "layout"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mLoadingIndicator = (ProgressBar)findViewById(GetResourceID("loading_indicator","id"));
        mDataContainer = new ArrayList<HashMap<String,String>>();

        //버튼.
        ImageButton button1 = (ImageButton)findViewById(GetResourceID("button_cancel","id"));
        button1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends "N" under the key Result_Recommand_Popup, then closes. The exit button
                // below sends "Y" under the same key.
                AndroidPluginManager.GetInstance().SendMessageUnity("Result_Recommand_Popup", "N");
                dismiss();
            }
        });
        ImageButton button2 = (ImageButton)findViewById(GetResourceID("button_exit","id"));
        button2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AndroidPluginManager.GetInstance().SendMessageUnity("Result_Recommand_Popup", "Y");
                Log.d("Kestrel Message", "Result_Recommand_Popup   Y");
                dismiss();
            }
        });

        GridView gridView = (GridView)findViewById(GetResourceID("applist_grid_view","id"));
        // The adapter reads mDataContainer directly, so the grid stays empty until a reply is
        // parsed and RefreshData calls notifyDataSetChanged.
        mGridAdapter = new MyAdaptClass(context);
        gridView.setAdapter(mGridAdapter);

    }

    /**
     * Same setup as the public constructor, but with a transparent backdrop. Cancel only
     * dismisses, and exit calls System.exit(0), ending the whole process without sending any
     * message.
     */
    protected ExitPopupDialog(Context context,boolean cancelable,DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        mContext = context;
        mPackageManager = mContext.getPackageManager();
        mImageLoader = new DornenexListImageLoader(mContext);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(GetResourceID("dialog_popup", "layout"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mLoadingIndicator = (ProgressBar)findViewById(GetResourceID("loading_indicator","id"));
        mDataContainer = new ArrayList<HashMap<String,String>>();

        ImageButton button1 = (ImageButton)findViewById(GetResourceID("button_cancel","id"));
        button1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        ImageButton button2 = (ImageButton)findViewById(GetResourceID("button_exit","id"));
        button2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                System.exit(0);
            }
        });

        GridView gridView = (GridView)findViewById(GetResourceID("applist_grid_view","id"));
        mGridAdapter = new MyAdaptClass(context);
        gridView.setAdapter(mGridAdapter);

    }

    /**
     * _isExit decides whether exit_button_base is shown. RefreshData and onFailure later read that
     * choice to decide whether an empty or failed list ends the process or just closes the dialog.
     * The app id is sent both in the query string and as the uid post field.
     */
    public void TryExitPopup(String _appUID, final boolean _isExit)
    {
        RelativeLayout   modeView = (RelativeLayout)findViewById(GetResourceID("exit_button_base","id"));
        ImageButton      button1  = (ImageButton)   findViewById(GetResourceID("button_cancel"   ,"id"));
        if(_isExit)
        {
            modeView.setVisibility(View.VISIBLE);
        }
        else
        {
            modeView.setVisibility(View.GONE);
        }
        mLoadingIndicator.setVisibility(View.VISIBLE);

        AsyncHttpClient myClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("uid", _appUID);
        String linkPath  = "https://ads.appvendor.example/mapi/market/otherappspop.php?appid="+_appUID;
        Log.d("Kestrel image", "TryExitPopup :"+linkPath);
        myClient.post(linkPath, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(String response)
            {
                Log.d("Kestrel image", response);

                System.out.println(response);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Entity references in the reply are left unexpanded while parsing.
                factory.setExpandEntityReferences(false);
                try {
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputStream is = new ByteArrayInputStream(response.getBytes("UTF-8"));
                    Document doc = builder.parse(is);

                    Element root = doc.getDocumentElement();
                    mDataContainer.clear();
                    // getElementsByTagName searches all descendants, so any element named item at
                    // any depth counts as one entry.
                    for(int i = 0; i < root.getElementsByTagName("item").getLength(); i++)
                    {
                        Element element   = (Element) root.getElementsByTagName("item").item(i);
                        // Each of these seven tags must be present in every item, because item(0)
                        // returns null when a tag is absent.
                        String uid        = element.getElementsByTagName("uid").item(0).getTextContent();
                        String title      = element.getElementsByTagName("title").item(0).getTextContent();
                        String linkpath   = element.getElementsByTagName("linkpath").item(0).getTextContent();
                        String thumb      = element.getElementsByTagName("image").item(0).getTextContent();
                        String category   = element.getElementsByTagName("category").item(0).getTextContent();
                        String desc       = element.getElementsByTagName("desc").item(0).getTextContent();
                        String packagename= element.getElementsByTagName("package").item(0).getTextContent();

                        // Values arrive URL-encoded; for example "My+App%21" decodes to "My App!".
                        uid        = URLDecoder.decode(uid, "UTF-8");
                        title      = URLDecoder.decode(title, "UTF-8");
                        linkpath   = URLDecoder.decode(linkpath,"UTF-8");
                        thumb      = URLDecoder.decode(thumb,"UTF-8");
                        category   = URLDecoder.decode(category,"UTF-8");
                        desc       = URLDecoder.decode(desc,"UTF-8");
                        packagename= URLDecoder.decode(packagename,"UTF-8");

                        HashMap<String,String> container = new HashMap<String,String>();
                        container.put("uid",uid);
                        container.put("title",title);
                        container.put("linkpath",linkpath);
                        container.put("thumb",thumb);
                        container.put("category",category);
                        container.put("desc",desc);
                        container.put("packagename",packagename);
                        // getPackageInfo throws NameNotFoundException only when the package is not
                        // installed, so only uninstalled apps are added. With three items and one
                        // of them installed, the grid shows two cells.
                        try
                        {
                            mPackageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                        }
                        catch (PackageManager.NameNotFoundException e)
                        {
                            //설치 처리
                            mDataContainer.add(container);
                        }
                    }
                    RefreshData();

        } catch (ParserConfigurationException e) {
            // A parse or encoding error takes the same path as a network failure, passing the raw
            // reply along.
            onFailure(e, response);
        } catch (UnsupportedEncodingException e) {
            onFailure(e, response);
        } catch (SAXException e) {
            onFailure(e, response);
        } catch (IOException e) {
            onFailure(e, response);
        }
        }

            @Override
            public void onFailure(Throwable error, String content)
            {
                error.printStackTrace();
                // No list: the spinner stops, and the recommend popup closes as it does for an empty list.
                mLoadingIndicator.setVisibility(View.INVISIBLE);
                // In exit mode the dialog stays open with its buttons, unlike RefreshData, which
                // ends the process when an exit-mode list is empty.
                if(!_isExit)
                {
                    dismiss();
                }
            }
        });
    }

    /**
     * An empty list ends the process when exit_button_base is visible, and otherwise dismisses the
     * dialog. Either way, it then still refreshes the grid and hides the spinner.
     */
    public void RefreshData()
    {
        if(mDataContainer.size() == 0 )
        {
            RelativeLayout   modeView = (RelativeLayout)findViewById(GetResourceID("exit_button_base","id"));
            // This visibility was set by TryExitPopup from _isExit and serves as the mode flag.
            if(modeView.getVisibility() == View.VISIBLE)
            {
                System.exit(0);
            }
            else
            {
                dismiss();
            }
        }
        mGridAdapter.notifyDataSetChanged();
        mLoadingIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * _index is the grid position taken from the cell button's tag and must be within
     * mDataContainer. The entry's link is posted with empty params, and the reply is expected to
     * be XML holding the real destination.
     */
    public void MoveToMarket(Integer _index )
    {
        mLoadingIndicator.setVisibility(View.VISIBLE);

        String          linkPath = mDataContainer.get(_index).get("linkpath");
        AsyncHttpClient myClient = new AsyncHttpClient();
        RequestParams   params   = new RequestParams();
        myClient.post(linkPath, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(String response)
            {
                System.out.println(response);

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setExpandEntityReferences(false);
                try {
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputStream is = new ByteArrayInputStream(response.getBytes("UTF-8"));
                    Document doc = builder.parse(is);

                    Element root = doc.getDocumentElement();

                    // Takes the text of the first linkpath element and URL-decodes it. A missing
                    // or empty element yields "", so nothing is opened.
                    String linkPath = URLDecoder.decode( (root.getElementsByTagName("linkpath").getLength() > 0 && root.getElementsByTagName("linkpath").item(0).hasChildNodes() ? root.getElementsByTagName("linkpath").item(0).getFirstChild().getNodeValue() : ""),"UTF-8");
                    Log.d("Kestrel", linkPath);
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(linkPath);
                    webIntent.setData(uri);
                    // The spinner is hidden before the check, so a reply with no link just stops
                    // loading and opens nothing.
                    mLoadingIndicator.setVisibility(View.INVISIBLE);
                    if(linkPath.length() > 0)
                    {
                        mContext.startActivity(webIntent);
                    }

                } catch (ParserConfigurationException e) {
                    onFailure(e, response);
                } catch (UnsupportedEncodingException e) {
                    onFailure(e, response);
                } catch (SAXException e) {
                    onFailure(e, response);
                } catch (IOException e) {
                    onFailure(e, response);
                }
            }

            @Override
            public void onFailure(Throwable error, String content)
            {
                error.printStackTrace();
                mLoadingIndicator.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * getIdentifier returns 0 when no resource with this name and type exists in the context's
     * package.
     */
    public int GetResourceID(String _itemName, String _Type)
    {
        int resource_id = mContext.getResources().getIdentifier(_itemName,_Type,mContext.getPackageName());
        return resource_id;
    }

    /**
     * Draws one cell per entry in mDataContainer, so its count follows the list that TryExitPopup
     * fills.
     */
    public class MyAdaptClass extends BaseAdapter
    {
        LayoutInflater  mInflater;

        //생성자
        public MyAdaptClass(Context context)
        {
            //레이아웃 파서 초기화
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        //리스트뷰의 개수
        @Override
        public int getCount() {
            return mDataContainer.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The click listener is attached only when a cell is first inflated. Recycled cells
            // keep it, so it reads the row from the tag set on every bind below rather than
            // capturing position.
            if(convertView == null)
            {
                int res = GetResourceID("popup_list_cell", "layout");
                convertView = mInflater.inflate(res,parent,false);
                ImageButton buttonDown = (ImageButton)convertView.findViewById(GetResourceID("button_down","id"));
                buttonDown.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Integer index = (Integer)v.getTag();
                        MoveToMarket(index);
                    }
                });
            }

            ImageView thumbView = (ImageView)convertView.findViewById(GetResourceID("thumb_image_view","id"));
            TextView  titleView = (TextView)  convertView.findViewById(GetResourceID("text_title","id"));
            TextView  categoryView = (TextView)  convertView.findViewById(GetResourceID("text_category","id"));
            TextView  descView = (TextView)  convertView.findViewById(GetResourceID("text_desc","id"));
            ImageButton buttonDown = (ImageButton)convertView.findViewById(GetResourceID("button_down","id"));
            // The tag is reset on each bind, so a recycled cell reports its current row. For
            // example, a view first used for row 0 and reused for row 5 sends 5.
            buttonDown.setTag(Integer.valueOf(position));

            HashMap<String,String> container = mDataContainer.get(position);

            // Hands the thumb URL and the view to DornenexListImageLoader, passing the
            // empty_cell_fill drawable id as its third argument.
            mImageLoader.DisplayImage(container.get("thumb"), thumbView, GetResourceID("empty_cell_fill", "drawable"));
            titleView.setText(  container.get("title"));

            String cateString = container.get("category");
            // The category is shown in parentheses, so "Puzzle" becomes "(Puzzle)".
            categoryView.setText("("+cateString+")");
            descView.setText(   container.get("desc"));

            return convertView;
        }
    }
}
