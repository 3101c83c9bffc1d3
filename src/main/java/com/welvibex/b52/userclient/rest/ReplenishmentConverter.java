/*
 * Write-only Spring message converter that turns a Replenishment into a URL-encoded form body. The
 * body holds machineNo, then data[i].field entries for each MachineSpace, then img[key] entries.
 * ApiService lists it first, so replenish bodies go through writeInternal. canRead and supports
 * return false and readInternal returns null, which leaves every response to the other converters.
 */
package com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.model.MachineSpace;
import com.welvibex.b52.userclient.model.Replenishment;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

public final class ReplenishmentConverter extends AbstractHttpMessageConverter {
    private String className = getClass().getName();

    @Override
    public final boolean canRead(Class clazz, MediaType mediaType) {
        return false;
    }

    @Override
    public final boolean canWrite(Class clazz, MediaType mediaType) {
        // True when clazz is Replenishment or any supertype of it, Object included, because the
        // check runs from clazz toward Replenishment.
        return clazz.isAssignableFrom(Replenishment.class);
    }

    @Override
    protected final boolean supports(Class clazz) {
        // canRead and canWrite are overridden directly, so those paths never consult this.
        return false;
    }

    @Override
    protected final Object readInternal(Class clazz, HttpInputMessage inputMessage)
            throws IOException, HttpMessageNotReadableException {
        return null;
    }

    // Writes the replenishment as indexed form fields
    @Override
    protected final void writeInternal(Object object, HttpOutputMessage outputMessage)
            throws IOException, HttpMessageNotWritableException {
        HashMap images;
        List<MachineSpace> list;
        Replenishment replenishment = (Replenishment) object;
        // The writer buffers encoded text, so nothing reaches the body until a flush or the close
        // at the end.
        OutputStreamWriter writer
                = new OutputStreamWriter(outputMessage.getBody(),
                                         Charset.forName("UTF-8"));
        // A null machineNo, or a null getter value below, is sent as the text null, because
        // String.valueOf writes null that way. Text values are URL-encoded as UTF-8, so a '&',
        // '=', ' ' or '%' in them stays inside its field.
        writer.append((new StringBuilder("machineNo=")).append(URLEncoder.encode(String.valueOf(replenishment
                .getMachineNo()), "UTF-8")).toString());
        // Each MachineSpace gets seven keys carrying its list index, starting at 0. For one space
        // with x 2 and y 3, the body continues &data[0].x=2&data[0].y=3 and so on. A null list
        // adds no data keys.
        list = replenishment.getData();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MachineSpace space = list.get(i);
                writer.append((new StringBuilder("&data[")).append(i).append("]" +
                        ".x=").append(space.getX()).toString());
                writer.append((new StringBuilder("&data[")).append(i).append("]" +
                        ".y=").append(space.getY()).toString());
                // goodsName is the only data value that is URL-encoded; the other six are appended
                // in their plain string form.
                writer.append((new StringBuilder("&data[")).append(i).append("]" +
                        ".goodsName=").append(URLEncoder.encode(String.valueOf(space.getGoodsName()), "UTF-8")).toString());
                writer.append((new StringBuilder("&data[")).append(i).append("]" +
                        ".currentCount=").append(space.getCurrentCount()).toString());
                writer.append((new StringBuilder("&data[")).append(i).append("]" +
                        ".total=").append(space.getTotal()).toString());
                writer.append((new StringBuilder("&data[")).append(i).append("]" +
                        ".targetNumber=").append(space.getTargetNumber()).toString());
                writer.append((new StringBuilder("&data[")).append(i).append("]" +
                        ".type=").append(space.getType()).toString());
            }
        }
        images = replenishment.getImg();
        if (images != null) {
            // Keys go between the brackets unencoded and only values are encoded. HashMap gives no
            // fixed key order, so img entries can come out in any order.
            for (String key : (Set<String>) images.keySet()) {
                writer.append((new StringBuilder("&img[")).append(key).append("]=")
                        .append(URLEncoder.encode(String.valueOf((String) images.get(key)), "UTF-8")).toString());
            }
        }
        // Closing flushes the buffered text into the body and closes its stream; without it the
        // tail of the form could be lost.
        writer.close();
    }

}
