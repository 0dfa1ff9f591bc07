/*
 * Spinner that starts with nothing selected and shows its prompt, coloured like a hint, in place
 * of a selected item. setAdapter wraps the adapter in a dynamic proxy and uses reflection on
 * AdapterView's private setters to set the selected and next-selected positions to -1. When the
 * spinner asks the proxy for the view at that negative position, the proxy inflates the configured
 * item layout itself; all other calls go to the wrapped adapter.
 */
package com.caldanor.contentstrack.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.caldanor.contentstrack.R
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class NoDefaultSpinner : AppCompatSpinner
{
    private var _spinnerLayoutId: Int = 0

    constructor(context: Context) : super(context)
    {
        applyAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)
    {
        applyAttributes(attrs, defStyle)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int = 0)
    {
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.NoDefaultSpinner, defStyle, 0)

        try
        {
            // index of the spinner item layout attribute
            _spinnerLayoutId = styledAttributes.getResourceId(0,
                android.R.layout.simple_spinner_item)
        }
        finally
        {
            // Recycled in finally so the typed array is released even if reading fails.
            styledAttributes.recycle()
        }
    }

    override fun setAdapter(adapter: SpinnerAdapter?)
    {
        // A null adapter is passed through unwrapped; the positions below are still reset to -1.
        val proxiedAdapter = adapter?.let { createProxyAdapter(it) }
        super.setAdapter(proxiedAdapter)
        try
        {
            // this is done so the first item isn't automatically selected
            val setNextSelectedPositionIntMethod = AdapterView::class.java.getDeclaredMethod("setNextSelectedPositionInt", Int::class.javaPrimitiveType)
            setNextSelectedPositionIntMethod.isAccessible = true
            setNextSelectedPositionIntMethod.invoke(this, -1)
            val setSelectedPositionIntMethod = AdapterView::class.java.getDeclaredMethod("setSelectedPositionInt", Int::class.javaPrimitiveType)
            setSelectedPositionIntMethod.isAccessible = true
            setSelectedPositionIntMethod.invoke(this, -1)
        }
        catch (e: Exception)
        {
            // Any reflection failure, such as a missing private method, surfaces from setAdapter
            // as a RuntimeException.
            throw RuntimeException(e)
        }
    }

    private fun createProxyAdapter(adapter: SpinnerAdapter): SpinnerAdapter
    {
        // The proxy implements only SpinnerAdapter, so none of the wrapped adapter's other
        // interfaces are visible through it.
        return Proxy.newProxyInstance(adapter.javaClass.classLoader,
            arrayOf(SpinnerAdapter::class.java), SpinnerAdapterProxy(adapter)) as SpinnerAdapter
    }

    private inner class SpinnerAdapterProxy(private val obj: SpinnerAdapter) : InvocationHandler
    {
        private val getView: Method

        init
        {
            try
            {
                // Looked up once per proxy so invoke can compare each intercepted Method against
                // it.
                getView = SpinnerAdapter::class.java.getMethod("getView", Int::class.java, View::class.java, ViewGroup::class.java)
            }
            catch (e: Exception)
            {
                throw RuntimeException(e)
            }
        }

        @Throws(Throwable::class)
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any?
        {
            return try
            {
                // Only getView calls with a negative position, such as -1 after setAdapter, are
                // diverted; both branches below make the same call.
                if (method == getView && args != null && (args.isNotEmpty() && (args[0] as Int) < 0))
                {
                    if (args[1] as? View == null)
                    {
                        getView(args[0] as Int, null, args[2] as? ViewGroup)
                    }
                    else
                    {
                        getView(args[0] as Int, args[1] as? View, args[2] as? ViewGroup)
                    }
                }
                else if (args == null)
                {
                    // Methods without parameters arrive with null args.
                    method?.invoke(obj)
                }
                else
                {
                    method?.invoke(obj, *args)
                }
            }
            catch (e: InvocationTargetException)
            {
                // Unwraps the reflection wrapper so callers see the adapter's own exception.
                throw e.targetException
            }
            catch (e: Exception)
            {
                throw RuntimeException(e)
            }
        }

        private fun getView(position: Int, convertView: View?, parent: ViewGroup?): View
        {
            if (position < 0)
            {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // A fresh view is inflated for each hint request, ignoring convertView; the hint
                // colours become the text colour so the prompt reads as a placeholder.
                val hintView = inflater.inflate(_spinnerLayoutId, parent, false) as TextView
                hintView.setTextColor(hintView.hintTextColors)
                hintView.text = prompt
                return hintView
            }
            else
            {
                return obj.getView(position, convertView, parent)
            }
        }
    }
}
