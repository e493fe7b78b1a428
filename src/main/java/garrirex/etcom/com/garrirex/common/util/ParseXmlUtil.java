/*
 * Pull-parses the bundled asset area.xml to list the provinces, the cities of one province, or the
 * regions of one city. Each call opens the file again and streams it from the start. A small set
 * of flags, switched by the text inside "key" elements, decides whether the text of following
 * "string" elements is collected or compared with the requested name. A missing asset or any parse
 * or I/O error returns null, and the stream is closed in finally.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParseXmlUtil{

    /**
     * 解析省份列表
     *
     * @return 省份列表数组
     */
    public static ArrayList<String> getProvinces(Context context){
        // One province is collected per "state" key: that key sets nextRead, and the next "string"
        // element adds its text and clears the flag. For example, the sequence key state, string
        // A, key city, string X yields [A].
        ArrayList<String> resultList = new ArrayList<String>();
        InputStream is = null;
        try{
            XmlPullParser xrpCity = Xml.newPullParser();
            try{
                is = context.getAssets().open("area.xml");
            }catch (IOException e){
                e.printStackTrace();
                return null;
            }
            xrpCity.setInput(is, "UTF-8");
            boolean nextRead = false;
            while(xrpCity.getEventType() != XmlPullParser.END_DOCUMENT){
                if (xrpCity.getEventType() == XmlPullParser.START_TAG){
                    String name = xrpCity.getName();
                    if ("key".equals(name)){
                        // Moves to the token right after the key's opening tag. The comparison
                        // relies on the key's text directly following that tag.
                        xrpCity.next();
                        String value = xrpCity.getText();
                        if ("state".equals(value)){
                            nextRead = true;
                        }
                    }else if ("string".equals(name)){
                        // province name
                        if (nextRead){
                            xrpCity.next();
                            resultList.add(xrpCity.getText());
                            nextRead = false;
                        }
                    }
                }
                // Advances one event per pass. After an inner next() this steps past the text that
                // was just read.
                xrpCity.next();
            }

        }catch (XmlPullParserException e){
            e.printStackTrace();
            return null;
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }finally{
            closeStream(is);
        }
        return resultList;
    }

    /**
     * 根据省份名字获取城市列表数组
     *
     * @param provinceName 获取该省份名称
     * @return 城市列表数组
     */
    public static List<String> getCitys(String provinceName, Context context) //provinceName 注册省份的值
    {
        // nextRead is set after a "city" key and readyStop after a "state" key. Each key sets
        // both, so they are never true together and each "string" element goes to at most one of
        // the two branches below. isNext is true after any key and false after an "array" opening
        // tag.
        boolean nextRead = false;
        boolean isNext = false;
        boolean readyStop = false;
        List<String> resultList = new ArrayList<String>();
        InputStream is = null;
        try{
            XmlPullParser xrpCity = Xml.newPullParser();
            try{
                is = context.getAssets().open("area.xml");
            }catch (IOException e){
                e.printStackTrace();
                return null;
            }
            xrpCity.setInput(is, "UTF-8");
            while(xrpCity.getEventType() != XmlPullParser.END_DOCUMENT){
                if (xrpCity.getEventType() == XmlPullParser.START_TAG){
                    String name = xrpCity.getName();
                    if ("key".equals(name)){
                        isNext = true;
                        xrpCity.next();
                        String value = xrpCity.getText();
                        if ("city".equals(value)){
                            nextRead = true;
                            readyStop = false;
                        }else if ("state".equals(value)){
                            nextRead = false;
                            readyStop = true;
                        }
                    }else if ("array".equals(name)){
                        isNext = false;
                        xrpCity.next();
                    }
                    // register city
                    if ("string".equals(name)){
                        // A city's text is added only when nextRead and isNext both hold, that is,
                        // after a "city" key with no "array" opening tag since the last key.
                        if (nextRead){
                            xrpCity.next();
                            if (isNext){
                                resultList.add(xrpCity.getText());
                            }
                        }
                    }
                    // register province
                    if ("string".equals(name)){
                        // Cities gather before their province's name appears. A matching name
                        // stops the scan and returns what has gathered so far; a non-matching name
                        // discards it. For example, key city, string C1, key city, string C2, key
                        // state, string P1 returns [C1, C2] for P1 and clears the list for any
                        // other name. A null provinceName throws NullPointerException at the first
                        // name compared.
                        if (readyStop){
                            xrpCity.next();
                            if (provinceName.equals(xrpCity.getText())){
                                break;
                            }else{
                                resultList.clear();
                            }
                        }
                    }
                }
                xrpCity.next();
            }

        }catch (XmlPullParserException e){
            e.printStackTrace();
            return null;
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }finally{
            closeStream(is);
        }
        // If no name matches, the list holds whatever was gathered after the last discard,
        // possibly nothing.
        return resultList;
    }

    /**
     * 根据城市的名字获取地区列表数组
     *
     * @param citName 获取该城市名称
     * @return 地区列表数组
     */
    public static List<String> getRegions(String citName, Context context){
        // Same pattern as getCitys: texts of "string" elements after an "areas" key are gathered,
        // and "string" elements after a "city" key are compared with citName. A match returns the
        // regions that preceded it; any other name clears them.
        List<String> resultList = new ArrayList<String>();
        InputStream is = null;
        try{
            XmlPullParser xrpCity = Xml.newPullParser();
            try{
                is = context.getAssets().open("area.xml");
            }catch (IOException e){
                e.printStackTrace();
                return null;
            }
            xrpCity.setInput(is, "UTF-8");
            boolean nextRead = false;
            boolean readCity = false;
            while(xrpCity.getEventType() != XmlPullParser.END_DOCUMENT){
                if (xrpCity.getEventType() == XmlPullParser.START_TAG){
                    String name = xrpCity.getName();
                    if ("key".equals(name)){
                        xrpCity.next();
                        String value = xrpCity.getText();
                        if ("areas".equals(value)){
                            nextRead = true;
                            readCity = false;
                        }else if ("city".equals(value)){
                            nextRead = false;
                            readCity = true;
                        }
                    }
                    // register region
                    if ("string".equals(name)){
                        if (nextRead){
                            xrpCity.next();
                            resultList.add(xrpCity.getText());
                        }
                    }
                    // register city
                    if ("string".equals(name)){
                        if (readCity){
                            xrpCity.next();
                            if (citName.equals(xrpCity.getText())){
                                break;
                            }else{
                                resultList.clear();
                            }
                        }
                    }
                }
                xrpCity.next();
            }

        }catch (XmlPullParserException e){
            e.printStackTrace();
            return null;
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }finally{
            closeStream(is);
        }
        return resultList;
    }

    /**
     * Accepts null, which happens when opening the asset failed, and only logs a failure to close.
     */
    private static void closeStream(InputStream is){
        if (is != null){
            try{
                is.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

}
