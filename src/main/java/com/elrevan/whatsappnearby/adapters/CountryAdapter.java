package com.elrevan.whatsappnearby.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrevan.whatsappnearby.library.domain.Country;

import java.util.List;

/**
 * The registration screen's countries, each shown with its calling code.
 */
public class CountryAdapter extends ArrayAdapter<Country> {

    public CountryAdapter(Context context, List<Country> countries) {
        super(context, android.R.layout.simple_spinner_item, countries);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label((TextView) super.getView(position, convertView, parent), getItem(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label((TextView) super.getDropDownView(position, convertView, parent), getItem(position));
    }

    private static TextView label(TextView view, Country country) {
        view.setText(country.getName() + " (+" + country.getCountryCode() + ")");
        return view;
    }
}
