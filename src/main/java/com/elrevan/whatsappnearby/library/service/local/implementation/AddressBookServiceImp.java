/*
 * Saves an address book and then its contacts through the repositories from RepositoryProvider,
 * and returns futures that complete with the address book once the contact rows are written.
 * uploadAddressBook chains the book save before the contact save, while addContact writes one new
 * contact for a book that already exists. Both end in saveContacts, which drops the saved contact
 * collection and hands back the book it was given. The continuations run on the direct executor,
 * so they run on whichever thread completes the repository future.
 */
package com.elrevan.whatsappnearby.library.service.local.implementation;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.domain.Contact;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.service.local.AddressBookService;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Stores address books and their contacts.
 */
public class AddressBookServiceImp implements AddressBookService {
    private final RepositoryProvider databaseProvider;

    @Inject
    public AddressBookServiceImp(RepositoryProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ListenableFuture<AddressBook> uploadAddressBook(final AddressBook addressBook) {
        // Each contact gets its back-reference to the book before anything is saved, so the
        // contact rows written later point at this book.
        for (Contact contact : addressBook.getContacts()) {
            contact.setAddressBook(addressBook);
        }
        return Futures.transformAsync(databaseProvider.getAddressBookRepository().save(addressBook),
                new AsyncFunction<AddressBook, AddressBook>() {
                    @Override
                    public ListenableFuture<AddressBook> apply(AddressBook saved) {
                        // The contacts are taken from the saved book, not from the argument; a
                        // failed book save fails the returned future, and then no contact is
                        // saved.
                        return saveContacts(saved, saved.getContacts());
                    }
                }, MoreExecutors.directExecutor());
    }

    @Override
    public ListenableFuture<AddressBook> addContact(AddressBook addressBook, User user) {
        // The new contact takes the user's id as its own id and copies the user's phone.
        Contact contact = new Contact();
        contact.setId(user.getId());
        contact.setPhone(user.getPhone());
        contact.setAddressBook(addressBook);
        Collection<Contact> contacts = new ArrayList<>();
        contacts.add(contact);
        // Only the new contact is saved; the book itself is not saved again, and its contacts
        // collection is not changed here.
        return saveContacts(addressBook, contacts);
    }

    private ListenableFuture<AddressBook> saveContacts(final AddressBook addressBook, Collection<Contact> contacts) {
        return Futures.transform(databaseProvider.getContactRepository().saveAll(contacts),
                new Function<Collection<Contact>, AddressBook>() {
                    @Override
                    public AddressBook apply(Collection<Contact> saved) {
                        // The result is the book that was passed in, unchanged, whatever saveAll
                        // returned; a failed saveAll fails the future instead.
                        return addressBook;
                    }
                }, MoreExecutors.directExecutor());
    }
}
